/*
 * Asks the server, through the protected web requests group, to validate a card number, and calls
 * onValidateCardNumberSuccess on the interactor listener when it succeeds. The web request is a
 * lateinit field set by createWebRequests, so calling validateCardNumber first would throw
 * UninitializedPropertyAccessException.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor
import pt.inm.edenred.interactors.listeners.card.IValidateCardInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ValidateCardEdenredServerInteractor : EdenredServerInteractor<IValidateCardInteractorListener>(), IValidateCardInteractor {

    private lateinit var validateCardNumberWebRequest: EdenredWebRequest

    override fun validateCardNumber(cardNumber: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, validateCardNumberWebRequest)
        webRequestsContainer.protectedWebRequests.validateCardNumber(this, validateCardNumberWebRequest, cardNumber, object : EdenredRequestListener<Void> {
            // The body is typed Void, so success is signalled with no arguments and any response
            // content is ignored.
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onValidateCardNumberSuccess()
            }
        })
    }

    override fun createWebRequests(requestContextGroup: String) {
        validateCardNumberWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, VALIDATE_CARD_NUMBER_WEB_REQUEST_ID)
    }

    companion object {
        private const val VALIDATE_CARD_NUMBER_WEB_REQUEST_ID = 1
    }
}
