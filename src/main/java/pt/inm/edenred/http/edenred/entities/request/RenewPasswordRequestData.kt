package pt.inm.edenred.http.edenred.entities.request

/**
 * Asks for a password renewal e-mail for the account of userId (the e-mail).
 */
class RenewPasswordRequestData(
    val userId: String
)
