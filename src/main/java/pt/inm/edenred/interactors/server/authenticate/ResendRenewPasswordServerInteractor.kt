/*
 * Sends the resend-renew-password request through the shared Edenred request container and tells
 * the listener when it succeeds. The web request object is built in createWebRequests, which the
 * base class runs when requestContextGroup is set. That assignment must therefore happen before
 * resendRenewPassword is called, or the lateinit field throws.
 */
package pt.inm.edenred.interactors.server.authenticate

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.authenticate.IResendRenewPasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ResendRenewPasswordServerInteractor : EdenredServerInteractor<IResendRenewPasswordInteractorListener>(), IResendRenewPasswordInteractor {
    companion object {
        private const val RESEND_RENEW_PASSWORD_WEB_REQUEST_ID = 1
    }

    private lateinit var resendRenewPasswordWebRequest: EdenredWebRequest

    //region Override Methods
    override fun resendRenewPassword(resendRenewPasswordRequestData: ResendRenewPasswordRequestData, requestConfig: RequestConfig?) {

        // A null config leaves whatever config the web request already has.
        trySetRequestConfig(requestConfig, resendRenewPasswordWebRequest)

        webRequestsContainer.authenticationWebRequests.resendRenewPassword(this, resendRenewPasswordWebRequest, resendRenewPasswordRequestData, object : EdenredRequestListener<Void> {
            // The response type is Void, so success carries no data and the listener is called
            // with no arguments.
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onResendRenewPasswordSuccess()
            }
        })
    }

    override fun createWebRequests(requestContextGroup: String) {
        resendRenewPasswordWebRequest = EdenredWebRequest(requestContext, requestContextGroup, RESEND_RENEW_PASSWORD_WEB_REQUEST_ID)
    }
    //endregion

}
