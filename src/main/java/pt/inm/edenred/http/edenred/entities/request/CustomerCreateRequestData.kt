package pt.inm.edenred.http.edenred.entities.request

/**
 * Body of the account creation; userId is the e-mail the user signs in with.
 */
class CustomerCreateRequestData(
    val name: String,
    val userId: String,
    val password: String
)
