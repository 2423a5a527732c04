package pt.inm.edenred.http.edenred.entities.response.cards

/**
 * A card's account and its movements; cacheDateFormatted is when the app fetched them (set before
 * they are cached).
 */
data class AccountMovementResponseData(
    val preferredCard: String? = null,
    val account: AccountResponseData? = null,
    val movementList: ArrayList<MovementListResponseData>? = null,
    var cacheDateFormatted: String = ""
)
