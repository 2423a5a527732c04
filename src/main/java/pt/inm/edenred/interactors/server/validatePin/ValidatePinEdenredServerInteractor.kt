/*
 * Checks a PIN together with a remember-me token by sending both as ValidatePinRequestData through
 * the protected web requests, and signals success to the interactor listener with no payload.
 * createWebRequests must be called first, since validatePin configures and sends the lateinit
 * request it creates.
 */
package pt.inm.edenred.interactors.server.validatePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ValidatePinRequestData
import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor
import pt.inm.edenred.interactors.listeners.validatePin.IValidatePinInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor that represents requests available on users API (Mobile)
 */
class ValidatePinEdenredServerInteractor : EdenredServerInteractor<IValidatePinInteractorListener>(), IValidatePinInteractor {

    /**
     * Validate pin web request
     */
    private lateinit var validatePinWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        this.validatePinWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, VALIDATE_PIN_WEB_REQUEST_ID)
    }

    override fun validatePin(rememberMeToken: String, pin: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, this.validatePinWebRequest)

        // The constructor takes the token first and the PIN second; both are plain strings, so
        // swapping them would still compile.
        val validatePinData = ValidatePinRequestData(rememberMeToken, pin)

        // The response type is Void, so a success carries no data worth reading.
        webRequestsContainer.protectedWebRequests.validatePin(this, validatePinWebRequest, validatePinData, object : EdenredRequestListener<Void> {
            // The argument is ignored and may be null; only the fact of success is passed on.
            override fun onRequestSuccess(t: Void?) {
                interactorListener.onValidatePinSuccess()
            }
        })
    }

    companion object {

        /**
         * Tag for validate pin web request
         */
        private val VALIDATE_PIN_WEB_REQUEST_ID = 1
    }

}
