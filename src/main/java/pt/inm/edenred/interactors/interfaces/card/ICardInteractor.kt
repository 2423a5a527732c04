/*
 * Contract for listing customer cards, building card product image strings and requesting a card's
 * account movements, all sharing ICardInteractorListener.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardInteractorListener

interface ICardInteractor : IBaseInteractor<ICardInteractorListener> {
    fun requestListCustomerCard(requestConfig: RequestConfig?)
    /**
     * The large image is keyed by bin and the small one below by card id; both accept null query
     * params.
     */
    fun getCardProductImage(bin: String, queryParams: CardImageQueryStringArgs?): String
    fun getCardProductSmallImage(cardId: String, queryParams: CardImageQueryStringArgs?): String
    /**
     * currentPosition is passed as an Int together with the card id.
     */
    fun requestAccountMovement(currentPosition: Int, cardId: String, requestConfig: RequestConfig?)
}
