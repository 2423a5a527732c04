/*
 * Marks a card as favourite through a single request object, which createWebRequests must build
 * before setCardFavorite is called. The call sends the card id and the request body. Its Void
 * response ends in a payload-free success callback on the listener.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFavoriteInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardFavoriteEdenredServerInteractor : EdenredServerInteractor<ICardFavoriteInteractorListener>(), ICardFavoriteInteractor {

    companion object {
        private val CARD_FAVORITE_WEB_REQUEST_ID = 1
    }

    private lateinit var cardFavoriteWebRequest : EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        cardFavoriteWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, CARD_FAVORITE_WEB_REQUEST_ID)
    }

    override fun setCardFavorite(cardId: String, requestData: AddCardToFavoriteRequestData, requestConfig: RequestConfig?) {
        // Unlike the other card operations, this call applies no RequestConfig and does not
        // register a builder for retry.
        webRequestsContainer.cardWebRequests.setCardFavorite(this, cardFavoriteWebRequest, cardId, requestData, object : EdenredRequestListener<Void>{
            override fun onRequestSuccess(result: Void?) {
                interactorListener.onRequestCardFavoriteSuccess()
            }
        })
    }
}
