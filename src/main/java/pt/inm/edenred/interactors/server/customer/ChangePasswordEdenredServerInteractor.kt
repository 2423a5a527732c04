/*
 * Sends a password change for the current customer through the protected web requests container.
 * createWebRequests must run before changePassword, because changePasswordWebRequest is lateinit.
 * The request data and the optional config are passed straight through. Success carries no
 * payload, so the listener is only notified.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor
import pt.inm.edenred.interactors.listeners.customer.IChangePasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ChangePasswordEdenredServerInteractor : EdenredServerInteractor<IChangePasswordInteractorListener>(), IChangePasswordInteractor {

    companion object {
        const val CHANGE_PASSWORD_WEB_REQUEST_ID = 1
    }

    private lateinit var changePasswordWebRequest: EdenredWebRequest

    /**
     * changePasswordRequestData is passed as is, with no checks here.
     */
    override fun changePassword(changePasswordRequestData: ChangePasswordRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, changePasswordWebRequest)

        webRequestsContainer.protectedWebRequests
                .changePassword(this, changePasswordWebRequest, changePasswordRequestData,
                        object : EdenredRequestListener<Void> {
                            // The response type is Void, so the argument carries no data and is
                            // ignored. Success is signalled only by this call.
                            override fun onRequestSuccess(`object`: Void?) {
                                interactorListener.onChangePasswordSuccess()
                            }
                        })
    }

    /**
     * Binds the web request to the caller's context group. This must happen before any
     * changePassword call.
     */
    override fun createWebRequests(requestContextGroup: String) {
        changePasswordWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup,
                CHANGE_PASSWORD_WEB_REQUEST_ID)
    }
}
