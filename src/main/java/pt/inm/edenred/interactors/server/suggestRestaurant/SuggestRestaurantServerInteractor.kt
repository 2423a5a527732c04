/*
 * Sends restaurant suggestions and suggestion emails through the protected web requests, each on
 * its own request object. createWebRequests must run before either call, since both read lateinit
 * fields. Both calls pass headerFilterResponseValidator to check the response, and suggestEmail
 * forwards lastHeaderResponseData to the listener on success.
 */
package pt.inm.edenred.interactors.server.suggestRestaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.interactors.interfaces.suggestRestaurant.ISuggestRestaurantInteractor
import pt.inm.edenred.interactors.listeners.suggestRestaurant.ISuggestRestaurantInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class SuggestRestaurantServerInteractor : EdenredServerInteractor<ISuggestRestaurantInteractorListener>(), ISuggestRestaurantInteractor {

    companion object {
        /**
         * Distinct IDs keep the two request objects apart within the same request context group.
         */
        private val SUGGEST_RESTAURANT_WEB_REQUEST_ID = 1
        private val SUGGEST_EMAIL_WEB_REQUEST_ID = 2
    }

    private lateinit var suggestRestaurantWebRequest: EdenredWebRequest
    private lateinit var suggestEmailWebRequest: EdenredWebRequest


    override fun createWebRequests(requestContextGroup: String) {
        this.suggestRestaurantWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, SUGGEST_RESTAURANT_WEB_REQUEST_ID)
        this.suggestEmailWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, SUGGEST_EMAIL_WEB_REQUEST_ID)
    }

    /**
     * Both methods take the same SuggestRestaurantRequestData and differ only in the request
     * object and the endpoint method they use.
     */
    override fun suggestRestaurant(suggestRestaurantResquestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.suggestRestaurantWebRequest)

        webRequestsContainer.protectedWebRequests.suggestRestaurant(this, this.suggestRestaurantWebRequest, suggestRestaurantResquestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(response: Void?) {
            }
        }, headerFilterResponseValidator)
    }

    override fun suggestEmail(suggestRestaurantResquestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.suggestEmailWebRequest)

        webRequestsContainer.protectedWebRequests.suggestEmail(this, this.suggestEmailWebRequest, suggestRestaurantResquestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(response: Void?) {
                // lastHeaderResponseData is inherited state, read when the callback fires rather
                // than when the request was sent.
                this@SuggestRestaurantServerInteractor.interactorListener.onSuggestEmailSuccess(lastHeaderResponseData)
            }
        }, headerFilterResponseValidator)
    }
}
