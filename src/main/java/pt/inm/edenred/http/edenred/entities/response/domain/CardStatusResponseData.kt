package pt.inm.edenred.http.edenred.entities.response.domain

/**
 * A card status code (ACTIVE, BLOCKED, ...) with the text shown for it.
 */
data class CardStatusResponseData(
    val id: String? = null,
    val name: String? = null
)
