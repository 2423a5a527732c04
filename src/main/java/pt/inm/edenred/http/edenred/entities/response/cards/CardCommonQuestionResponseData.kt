package pt.inm.edenred.http.edenred.entities.response.cards

/**
 * A frequently asked question about a card product.
 */
data class CardCommonQuestionResponseData(
    val cardId: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val idResponseDataCommon: String? = null
)
