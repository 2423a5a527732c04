/*
 * Contract for setting a card's favorite state by sending an AddCardToFavoriteRequestData body for
 * the given card id.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFavoriteInteractorListener

interface ICardFavoriteInteractor : IBaseInteractor<ICardFavoriteInteractorListener> {
    /**
     * requestConfig may be null.
     */
    fun setCardFavorite(cardId: String, requestData: AddCardToFavoriteRequestData, requestConfig: RequestConfig?)
}
