/*
 * Gives the card-list screen its data. Two methods return product image URLs at once, with no web
 * request object. Two others fetch the customer's cards and a card's account movements through
 * protectedWebRequests. createWebRequests must run first so that the two lateinit request fields
 * exist. Each fetch also registers its returned builder for retry under the same request object.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CardImageQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardInteractor
import pt.inm.edenred.interactors.listeners.card.ICardInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardEdenredServerInteractor : EdenredServerInteractor<ICardInteractorListener>(), ICardInteractor {
    companion object {
        private val LIST_CUSTOMER_CARD_WEB_REQUEST_ID = 1
        private val ACCOUNT_MOVEMENT_WEB_REQUEST_ID = 2
    }

    private lateinit var listCustomerCardWebRequest : EdenredWebRequest
    private lateinit var accountMovementWebRequest : EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        listCustomerCardWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, LIST_CUSTOMER_CARD_WEB_REQUEST_ID)
        accountMovementWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, ACCOUNT_MOVEMENT_WEB_REQUEST_ID)
    }

    /**
     * The URL is built synchronously and returned to the caller, with no config and no listener. A
     * null queryParams is passed through unchanged.
     */
    override fun getCardProductImage(bin: String, queryParams: CardImageQueryStringArgs?): String {
        return webRequestsContainer.cardWebRequests.getProductImageUrl(bin, queryParams)
    }

    override fun getCardProductSmallImage(cardId: String, queryParams: CardImageQueryStringArgs?): String {
        return webRequestsContainer.cardWebRequests.getProductSmallImageUrl(cardId, queryParams)
    }

    override fun requestListCustomerCard(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, listCustomerCardWebRequest)
        // The builder returned here is kept so it can be handed to the retry list below.
        val requestBuilder = webRequestsContainer.protectedWebRequests.requestCustomerListCard(this, listCustomerCardWebRequest, object : EdenredRequestListener<Array<CardModelResponseData>> {
            override fun onRequestSuccess(listCardModelResponseData: Array<CardModelResponseData>) {
                interactorListener.onRequestListCustomerCardSuccess(listCardModelResponseData)
            }
        })
        // This registration happens after the request is issued, keyed by the same request object
        // that received the config.
        addRequestToRetryList(listCustomerCardWebRequest, requestBuilder)
    }

    /**
     * The caller passes currentPosition only so it can be echoed back with the result.
     */
    override fun requestAccountMovement(currentPosition: Int, cardId: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, accountMovementWebRequest)
        val requestBuilder = webRequestsContainer.protectedWebRequests.requestAccountMovement(this, accountMovementWebRequest, cardId, object : EdenredRequestListener<AccountMovementResponseData> {
            override fun onRequestSuccess(accountMovementResponseData: AccountMovementResponseData) {
                // Both currentPosition and cardId are captured by this closure. Each response
                // therefore reports which card and position it answers, even when several requests
                // overlap.
                interactorListener.onRequestAccountMovementSuccess(currentPosition, cardId, accountMovementResponseData)
            }
        })
        addRequestToRetryList(accountMovementWebRequest, requestBuilder)
    }


}
