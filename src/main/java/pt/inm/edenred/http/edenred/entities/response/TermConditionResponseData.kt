package pt.inm.edenred.http.edenred.entities.response

/**
 * One chapter of terms and conditions.
 */
data class TermConditionResponseData(
    val title: String? = null,
    val description: String? = null
)
