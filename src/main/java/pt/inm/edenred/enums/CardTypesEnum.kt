/*
 * Pairs each card type's string name with a numeric request id.
 */
package pt.inm.edenred.enums

enum class CardTypesEnum(val cardType: String, val requestId: Int) {
    FLEX(cardType = "FLEX", requestId = 1),
    RESTAURANT(cardType = "RESTAURANT", requestId = 2),
    WALLET(cardType = "WALLET", requestId = 3),
}
