package pt.inm.edenred.http.edenred.entities.request

/**
 * Asks for the validation e-mail to be sent again to userId (the e-mail).
 */
class ResendEmailValidationRequestData(
    val userId: String?
)
