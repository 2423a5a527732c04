/*
 * Loads card categories from the Edenred server and builds image URLs for card product types.
 * createWebRequests creates the one reusable web request with id 1. requestCardCategories then
 * applies the optional config to it, sends it through the card requests, passes the returned array
 * to the listener and registers the request for retry.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor
import pt.inm.edenred.interactors.listeners.card.ICardCategoriesInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor responsible to deal with cardCategories request.
 */
class CardCategoriesServerInteractor : EdenredServerInteractor<ICardCategoriesInteractorListener>(), ICardCategoriesInteractor {
    companion object {
        private val CATEGORY_REQUEST_ID = 1
    }

    private lateinit var requestCardCategoriesWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext
        requestCardCategoriesWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, CATEGORY_REQUEST_ID)
    }

    override fun requestCardCategories(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, requestCardCategoriesWebRequest)

        val requestBuilder = webRequestsContainer.cardWebRequests.getCardCategories(this, requestCardCategoriesWebRequest, object : EdenredRequestListener<Array<CardCategoryResponseData>> {
            // The array is forwarded to the listener without a null check.
            override fun onRequestSuccess(cardCategoriesResponseData : Array<CardCategoryResponseData>) {
                interactorListener.onRequestCardCategoriesSuccess(cardCategoriesResponseData)
            }
        })

        // The builder returned by getCardCategories is kept with the shared web request through
        // addRequestToRetryList.
        addRequestToRetryList(requestCardCategoriesWebRequest, requestBuilder)
    }

    /**
     * Delegates to the shared container's card requests, passing cardId as a string.
     */
    override fun getCardProductTypeImage(cardId: String) : String {
        return webRequestsContainer.cardWebRequests.getCardProductTypeImageUrl(cardId)
    }

}
