/*
 * Submits a new-password request and forwards success to the interactor listener. Unlike logout,
 * it goes through the authentication web requests rather than the protected ones. The single
 * request object with ID 1 is built in createWebRequests, which must have run before
 * requestNewPassword reads it.
 */
package pt.inm.edenred.interactors.server.newPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor
import pt.inm.edenred.interactors.listeners.newPassword.INewPasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class NewPasswordEdenredServerInteractor : EdenredServerInteractor<INewPasswordInteractorListener>(), INewPasswordInteractor {

    companion object {
        private const val NEW_PASSWORD_WEB_REQUEST_ID = 1
    }

    private lateinit var newPasswordWebRequest: EdenredWebRequest


    /*  --  INewPasswordInteractor Members  --   */

    override fun requestNewPassword(newPasswordRequestData: NewPasswordRequestData,
                                    requestConfig: RequestConfig?) {
        // Runs before the call so that any given config is applied to the request object that is
        // then passed on.
        trySetRequestConfig(requestConfig, newPasswordWebRequest)

        // The request data is sent as the body. Success has a Void response, so the listener gets
        // no payload.
        webRequestsContainer.authenticationWebRequests.newPassword(this, newPasswordWebRequest, newPasswordRequestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onRequestNewPasswordSuccess()
            }
        })
    }


    /*  --  EdenredServerInteractor Members  --  */

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext
        // Creates the request object in the group passed by the caller. The lateinit field stays
        // unset until this runs.
        newPasswordWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, NEW_PASSWORD_WEB_REQUEST_ID)
    }

}
