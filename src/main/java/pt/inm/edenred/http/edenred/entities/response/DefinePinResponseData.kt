package pt.inm.edenred.http.edenred.entities.response

/**
 * Answer to a PIN definition: value is the remember-me token that a later sign-in with the PIN
 * sends.
 */
data class DefinePinResponseData(
    val value: String? = null,
    val name: String? = null
)
