/*
 * Acknowledges a favorite-card request by passing
 * ICardFavoriteInteractorListener.onRequestCardFavoriteSuccess, wrapped in a lambda, to the
 * inherited executeWithDelay along with the caller's requestConfig.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFavoriteInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardFavoriteMockInteractor : MockInteractor<ICardFavoriteInteractorListener>(), ICardFavoriteInteractor {

    override fun setCardFavorite(
        cardId: String,
        requestData: AddCardToFavoriteRequestData,
        requestConfig: RequestConfig?,
    ) {
        // The success callback carries no arguments, so the listener only learns that the request
        // completed.
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestCardFavoriteSuccess()
            },
            requestConfig = requestConfig
        )
    }

}
