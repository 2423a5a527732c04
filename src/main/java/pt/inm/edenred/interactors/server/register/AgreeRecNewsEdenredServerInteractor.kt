/*
 * Sends the customer's news-consent value to the server through the protected request group and
 * passes the returned CustomerResponseData to the listener. The one EdenredWebRequest is built in
 * createWebRequests and reused by applyAgreeRecNews. Creation must therefore come first, or
 * accessing the lateinit field throws.
 */
package pt.inm.edenred.interactors.server.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.register.IAgreeRecNewsInteractor
import pt.inm.edenred.interactors.listeners.register.IAgreeRecNewsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class AgreeRecNewsEdenredServerInteractor : EdenredServerInteractor<IAgreeRecNewsInteractorListener>(),
    IAgreeRecNewsInteractor {

    companion object {
        private const val AGREE_REC_NEWS_WEB_REQUEST_ID = 1
    }

    private lateinit var agreeRecNewsWebRequest: EdenredWebRequest

    /**
     * The agreeRecNews string is forwarded as given; nothing here checks it for empty or
     * unexpected values.
     */
    override fun applyAgreeRecNews(agreeRecNews: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, agreeRecNewsWebRequest)

        webRequestsContainer.protectedWebRequests.applyAgreeRecNews(
            this,
            agreeRecNewsWebRequest,
            agreeRecNews,
            object : EdenredRequestListener<CustomerResponseData> {
                // The parameter type is non-null, so the response is passed on with no check,
                // unlike in the onboarding interactor.
                override fun onRequestSuccess(customerResponseData: CustomerResponseData) {
                    interactorListener.onApplyAgreeRecNewsSuccess(customerResponseData)
                }
            }
        )
    }

    override fun createWebRequests(requestContextGroup: String) {

        val webRequestContext: String = getWebRequestContext()

        agreeRecNewsWebRequest = EdenredWebRequest(
            webRequestContext,
            requestContextGroup,
            AGREE_REC_NEWS_WEB_REQUEST_ID
        )
    }
}
