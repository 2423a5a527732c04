/*
 * Sends a username-and-password login through the shared authentication web requests and passes a
 * successful result to the interactor listener. createWebRequests builds the single
 * EdenredWebRequest that this class reuses, so it must run before login. On success, any token in
 * the response is stored on the shared webRequestsContainer so later requests can use it. The
 * listener then receives the response together with the last header data.
 */
package pt.inm.edenred.interactors.server.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPasswordInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class LoginWithPasswordEdenredServerInteractor :
    EdenredServerInteractor<ILoginWithPasswordInteractorListener>(),
    ILoginWithPasswordInteractor {

    companion object {
        private const val LOGIN_EMAIL_AND_PASSWORD_WEB_REQUEST_ID = 1
    }

    /**
     * Late-initialised by createWebRequests; calling login first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginUserNameAndPasswordWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = getWebRequestContext()

        loginUserNameAndPasswordWebRequest =
            EdenredWebRequest(webRequestContext, requestContextGroup, LOGIN_EMAIL_AND_PASSWORD_WEB_REQUEST_ID)
    }

    override fun login(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        // Applies the caller's optional config to the reused request before it is sent.
        trySetRequestConfig(requestConfig, loginUserNameAndPasswordWebRequest)

        webRequestsContainer.authenticationWebRequests.login(
            this,
            loginUserNameAndPasswordWebRequest,
            loginRequestData,
            object : EdenredRequestListener<LoginResponseData> {
                override fun onRequestSuccess(response: LoginResponseData) {
                    // A null token leaves any token the container already holds unchanged, yet the
                    // listener below is still notified.
                    response.token?.let {
                        webRequestsContainer.authenticationToken = it
                    }

                    interactorListener.onLoginSuccess(response, lastHeaderResponseData)
                }
            },
            headerFilterResponseValidator
        )
    }
}
