package pt.inm.edenred.entities.cardWrapper

import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData

/**
 * Entity class that represents a wrapper on the array that holds all the items visible on the mobile cards screen
 *
 * @param cardWrapperType: Knowing the type of item
 * @param movementListResponseData: The movement data
 */
class CardWrapper(
    val cardWrapperType: Int,
    val movementListResponseData: MovementListResponseData
)
