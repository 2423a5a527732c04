package pt.inm.edenred.http.edenred.entities.response.cards

import pt.inm.edenred.http.edenred.entities.response.ProductModelResponseData

/**
 * A frequently asked question about a card product.
 */
data class CardCommonQuestionResponseData(
    val cardId: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val idResponseDataCommon: String? = null,
    val id: String? = null,
    val product: ProductModelResponseData? = null
)
