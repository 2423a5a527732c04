/*
 * Confirms a customer's email address with a code through the customer web requests container. The
 * email is URL-encoded before it is sent. createWebRequests must run first, because
 * confirmEmailWebRequest is lateinit. Success has no payload, and the listener is only notified.
 */
package pt.inm.edenred.interactors.server.customer

import java.net.URLEncoder

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmEmailInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ConfirmEmailEdenredServerInteractor : EdenredServerInteractor<IConfirmEmailInteractorListener>(), IConfirmEmailInteractor {

    companion object {
        private val CONFIRM_EMAIL_WEB_REQUEST_ID = 1
    }

    private lateinit var confirmEmailWebRequest: EdenredWebRequest

    override fun requestConfirmEmail(email: String, code: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, confirmEmailWebRequest)

        val encodedEmail = URLEncoder.encode(email, "UTF-8")
        webRequestsContainer.customerWebRequests
                .confirmEmail(this, confirmEmailWebRequest, encodedEmail, code, object : EdenredRequestListener<Void?> {
                    // The Void result is ignored, and the listener gets no arguments.
                    override fun onRequestSuccess(result: Void?) {
                        interactorListener.onRequestConfirmEmailSuccess()
                    }
                })
    }

    override fun createWebRequests(requestContextGroup: String) {
        confirmEmailWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup,
                CONFIRM_EMAIL_WEB_REQUEST_ID)
    }
}
