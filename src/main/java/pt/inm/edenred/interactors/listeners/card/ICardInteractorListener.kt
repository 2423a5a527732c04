package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for card lists and account movements.
 */
interface ICardInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful get cards request
     */
    fun onRequestListCustomerCardSuccess(listCardModelResponseData: Array<CardModelResponseData>)


    /**
     * Reacts to a successful get account movements request
     */
    fun onRequestAccountMovementSuccess(
            currentPosition: Int,
            cardId: String,
            accountMovementResponseData: AccountMovementResponseData)

}
