package pt.inm.edenred.helpers

/**
 * The property must match these values exactly, case included.
 */
const val FLAVOR_SERVER = "server"
const val FLAVOR_MOCK = "mock"

/**
 * The build flavour, read at each call: the server one unless the app.flavor setting (a system property) names the
 * mock one, whose interactors answer with the app's own data instead of calling the APIs.
 */
val FLAVOR: String get() = System.getProperty("app.flavor") ?: FLAVOR_SERVER

/**
 * The property is read again at each call, so a later change applies to later calls.
 */
fun isMockFlavor(): Boolean = FLAVOR == FLAVOR_MOCK
