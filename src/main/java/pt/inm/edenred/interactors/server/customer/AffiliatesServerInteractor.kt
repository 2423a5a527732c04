/*
 * Asks the protected web requests container for the customer's affiliates, filtered by the given
 * query-string arguments, and passes the response to the listener. createWebRequests must run
 * first, because affiliatesWebRequest is lateinit and reading it earlier throws. The optional
 * request config is applied to the web request before the call starts.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.AffiliatesQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.interactors.interfaces.customer.IAffiliatesInteractor
import pt.inm.edenred.interactors.listeners.customer.IAffiliatesInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class AffiliatesServerInteractor : EdenredServerInteractor<IAffiliatesInteractorListener>(), IAffiliatesInteractor {

    companion object {
        /**
         * Public const, unlike the private ids in the other interactors shown, so code outside
         * this class can read it.
         */
        const val GET_AFFILIATES_WEB_REQUEST_ID = 1
    }

    private lateinit var affiliatesWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        affiliatesWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup,
                GET_AFFILIATES_WEB_REQUEST_ID)
    }

    /**
     * The query arguments are passed through unchanged, and the returned builder is not kept.
     */
    override fun requestAffiliates(affiliatesQueryStringArgs: AffiliatesQueryStringArgs, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, affiliatesWebRequest)

        webRequestsContainer.protectedWebRequests
                .requestCustomerAffiliates(this, affiliatesWebRequest, affiliatesQueryStringArgs,
                        object : EdenredRequestListener<AffiliatesResponseData> {
                            override fun onRequestSuccess(responseData: AffiliatesResponseData?) {
                                // The response is forwarded even when it is null, so the listener
                                // must handle a null value.
                                interactorListener.onRequestAffiliatesSuccess(responseData)
                            }
                        })
    }
}
