package pt.inm.edenred.http.edenred.entities.response

/**
 * One contact of the company; type is PHONE_NUMBER, EMAIL or WEB and description its value.
 */
data class ContactResponseData(
    val id: Int? = null,
    val description: String? = null,
    val type: String? = null
)
