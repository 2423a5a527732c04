package pt.inm.edenred.http.edenred.entities.response

/**
 * One chapter of terms and conditions; value is its HTML text as the server sends it.
 */
data class TermConditionResponseData(
    val title: String? = null,
    val description: String? = null,
    val value: String? = null
)
