package pt.inm.edenred.alias

// Typealias for Http request parameters composed by key and value
typealias QueryParam            = Pair<String, String>
