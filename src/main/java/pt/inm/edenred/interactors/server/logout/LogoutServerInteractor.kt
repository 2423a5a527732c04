/*
 * Sends a logout call through the protected web requests and reports success to the interactor
 * listener. createWebRequests must run before requestLogout, because requestLogout reads the
 * lateinit request object built there.
 */
package pt.inm.edenred.interactors.server.logout

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor
import pt.inm.edenred.interactors.listeners.logout.ILogoutInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class LogoutServerInteractor : EdenredServerInteractor<ILogoutInteractorListener>(), ILogoutInteractor {

    companion object {
        private const val LOGOUT_WEB_REQUEST_ID = 1
    }

    /**
     * Assigned only in createWebRequests. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logoutWebRequest: EdenredWebRequest


    /*  --  ILogoutInteractor Members  --   */

    override fun requestLogout(requestConfig: RequestConfig?) {
        // Applies the optional config to the request object before it is passed to the logout
        // call.
        trySetRequestConfig(requestConfig, logoutWebRequest)

        webRequestsContainer.protectedWebRequests.logout(this, logoutWebRequest, object : EdenredRequestListener<Void> {
            // The response is Void, so success carries no data and only the logout-success
            // callback fires.
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onRequestLogoutSuccess()
            }
        })
    }


    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext
        logoutWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, LOGOUT_WEB_REQUEST_ID)
    }

}
