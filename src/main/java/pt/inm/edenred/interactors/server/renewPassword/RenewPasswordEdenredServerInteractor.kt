/*
 * Asks the server to renew a password through the authentication request group, not the protected
 * group the register interactors use. It tells the listener once the request succeeds. The
 * response has no body, so success carries no data. createWebRequests must create the reused
 * lateinit request before requestRenewPassword is called.
 */
package pt.inm.edenred.interactors.server.renewPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.renewPassword.IRenewPasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class RenewPasswordEdenredServerInteractor : EdenredServerInteractor<IRenewPasswordInteractorListener>(),
    IRenewPasswordInteractor {

    companion object {
        private const val RENEW_PASSWORD_WEB_REQUEST_ID = 1
    }

    private lateinit var renewPasswordWebRequest: EdenredWebRequest

    override fun requestRenewPassword(
        renewPasswordRequestData: RenewPasswordRequestData,
        requestConfig: RequestConfig?
    ) {
        trySetRequestConfig(requestConfig, renewPasswordWebRequest)

        // The renew data is handed over as given, and no field is checked here.
        webRequestsContainer.authenticationWebRequests.renewPassword(
            this,
            renewPasswordWebRequest,
            renewPasswordRequestData,
            object : EdenredRequestListener<Void> {
                // A Void result can only ever be null
                override fun onRequestSuccess(data: Void?) {
                    // The listener callback takes no arguments, so nothing from the null Void
                    // value is passed on.
                    interactorListener.onRequestRenewPasswordSuccess()
                }
            }
        )

    }

    override fun createWebRequests(requestContextGroup: String) {

        val webRequestContext: String = getWebRequestContext()

        renewPasswordWebRequest = EdenredWebRequest(
            webRequestContext,
            requestContextGroup,
            RENEW_PASSWORD_WEB_REQUEST_ID
        )
    }
}
