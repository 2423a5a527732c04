package pt.inm.edenred.interactors.server.termsConditions

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.interfaces.termsAndConditions.ITermsAndConditionsInteractor
import pt.inm.edenred.interactors.listeners.termsAndConditions.ITermsAndConditionsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor that represents requests available on termsconditions API (Mobile)
 */
class TermsAndConditionsEdenredServerInteractor : EdenredServerInteractor<ITermsAndConditionsInteractorListener>(), ITermsAndConditionsInteractor {

    /**
     * Project Terms and Conditions
     */
    private lateinit var termsConditionsWebRequest: EdenredWebRequest

    /**
     * Builds the web request this interactor reuses for every terms call; it must run before
     * requestTermsAndConditionsByType, because the lateinit field is read there.
     */
    override fun createWebRequests(requestContextGroup: String) {

        this.termsConditionsWebRequest = EdenredWebRequest(this.requestContext, requestContextGroup, TERMS_CONDITIONS_WEB_REQUEST_ID)

    }

    /**
     * Request Terms and Conditions by type
     *
     * @param type the type
     * @param requestConfig the request configuration defining actions to be performed by the request
     */
    override fun requestTermsAndConditionsByType(type: String, requestConfig: RequestConfig?) {
        // Applies the caller's configuration to the shared request before the call is built, so
        // the config is in place when the request goes out.
        trySetRequestConfig(requestConfig, this.termsConditionsWebRequest)

        val retryableWebRequestBuilder = webRequestsContainer.termsWebRequests.termsByType(this, this.termsConditionsWebRequest, type, object : EdenredRequestListener<TermConditionResponseData> {

            override fun onRequestSuccess(termsAndResponseData: TermConditionResponseData?) {

                // A null response body is dropped silently, so the listener hears nothing in that
                // case.
                termsAndResponseData?.let { interactorListener.onRequestTermsAndConditionsByTypeSuccess(it) }
            }
        })

        // Registers the built request under the same web request so it can be sent again through
        // the retry list.
        this.addRequestToRetryList(this.termsConditionsWebRequest, retryableWebRequestBuilder)

    }

    /**
     * The id only needs to be unique within this interactor, so other interactors reuse the value
     * 1.
     */
    companion object {

        /**
         * Tag for Terms and Conditions web request
         */
        private val TERMS_CONDITIONS_WEB_REQUEST_ID = 1

    }


}
