/*
 * Two card callbacks with empty default bodies, so an implementer overrides only what it uses; one
 * receives the customer's cards as an array of CardModelResponseData, the other an
 * AccountMovementResponseData together with an Int currentPosition.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardPresenterListener : IPresenterListener {
    open fun onRequestListCustomerCardSuccess(listCardModelResponseData: Array<CardModelResponseData>) {

    }

    open fun onRequestAccountMovementSuccess(currentPosition: Int, accountMovementResponseData: AccountMovementResponseData) {

    }
}
