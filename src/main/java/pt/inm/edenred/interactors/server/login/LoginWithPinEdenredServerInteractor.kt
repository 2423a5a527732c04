/*
 * Performs a PIN-based login through the authentication web requests on the shared
 * webRequestsContainer and forwards success to an ILoginWithPinInteractorListener.
 * createWebRequests creates the one EdenredWebRequest that loginWithPin reuses, so the two must be
 * called in that order. On a successful response, any token is stored in the container first. Only
 * then is onLoginWithPinSuccess called with the response and the last header data.
 */
package pt.inm.edenred.interactors.server.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPinInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class LoginWithPinEdenredServerInteractor : EdenredServerInteractor<ILoginWithPinInteractorListener>(), ILoginWithPinInteractor {
    companion object {
        private const val LOGIN_EMAIL_AND_PIN_WEB_REQUEST_ID = 1
    }

    /**
     * Holds the PIN login request despite its name; because it is lateinit, reading it before
     * createWebRequests throws.
     */
    private lateinit var loginUserNameAndPasswordWebRequest: EdenredWebRequest

    override fun loginWithPin(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, loginUserNameAndPasswordWebRequest)

        webRequestsContainer.authenticationWebRequests.loginWithPin(
            this,
            loginUserNameAndPasswordWebRequest,
            loginRequestData,
            object : EdenredRequestListener<LoginResponseData> {
                override fun onRequestSuccess(response: LoginResponseData) {
                    // The token is assigned before the callback runs, so the listener already
                    // finds the new token in the container; a null token keeps the old one.
                    response.token?.let {
                        webRequestsContainer.authenticationToken = it
                    }

                    interactorListener.onLoginWithPinSuccess(response, lastHeaderResponseData)
                }
            },
            headerFilterResponseValidator
        )
    }

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = getWebRequestContext()

        loginUserNameAndPasswordWebRequest =
            EdenredWebRequest(webRequestContext, requestContextGroup, LOGIN_EMAIL_AND_PIN_WEB_REQUEST_ID)
    }
}
