/*
 * Handles Facebook and Google sign-in through the social web requests on the shared
 * webRequestsContainer, reporting each success to its own listener callback. createWebRequests
 * builds one EdenredWebRequest per provider, and each login method reuses its provider's request,
 * so createWebRequests must run first. Both methods follow the same path: apply the optional
 * RequestConfig, then send the request data with headerFilterResponseValidator. On success they
 * save a non-null token into the container before notifying the listener with the response and the
 * last header data.
 */
package pt.inm.edenred.interactors.server.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithSocialNetworksInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class LoginWithSocialNetworksEdenredServerInteractor :
    EdenredServerInteractor<ILoginWithSocialNetworksInteractorListener>(),
    ILoginWithSocialNetworksInteractor {

    companion object {
        /**
         * Each provider's request gets its own id; both share the same context and group.
         */
        const val LOGIN_WITH_FACEBOOK_WEB_REQUEST_ID = 1
        const val LOGIN_WITH_GOOGLE_WEB_REQUEST_ID = 2
    }

    /**
     * Both are lateinit; calling either login method before createWebRequests throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginWithFacebookWebRequest: EdenredWebRequest
    private lateinit var loginWithGoogleWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = getWebRequestContext()

        loginWithFacebookWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, LOGIN_WITH_FACEBOOK_WEB_REQUEST_ID)
        loginWithGoogleWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, LOGIN_WITH_GOOGLE_WEB_REQUEST_ID)
    }

    override fun loginWithFacebook(loginWithFacebookRequestData: LoginWithFacebookRequestData,
                                   requestConfig: RequestConfig?) {
        // Only the Facebook request receives this config; the Google request keeps whatever config
        // it already had.
        trySetRequestConfig(requestConfig, loginWithFacebookWebRequest)

        webRequestsContainer.socialWebRequests.loginWithFacebook(
            this,
            loginWithFacebookWebRequest,
            loginWithFacebookRequestData,
            object : EdenredRequestListener<LoginResponseData> {
                override fun onRequestSuccess(response: LoginResponseData) {
                    // Without a token in the response, the container keeps its previous token, yet
                    // the listener is still notified.
                    response.token?.let {
                        webRequestsContainer.authenticationToken = it
                    }

                    interactorListener.onLoginWithFacebookSuccess(response, lastHeaderResponseData)
                }
            },
            headerFilterResponseValidator
        )
    }


    override fun loginWithGoogle(loginWithGoogleRequestData: LoginWithGoogleRequestData,
                                 requestConfig: RequestConfig?) {
        // Mirrors loginWithFacebook, but configures and sends the Google request through the
        // social loginWithGoogle call.
        trySetRequestConfig(requestConfig, loginWithGoogleWebRequest)

        webRequestsContainer.socialWebRequests.loginWithGoogle(
            this,
            loginWithGoogleWebRequest,
            loginWithGoogleRequestData,
            object : EdenredRequestListener<LoginResponseData> {
                override fun onRequestSuccess(response: LoginResponseData) {
                    // Same rule as Facebook: only a non-null token replaces the stored one.
                    response.token?.let {
                        webRequestsContainer.authenticationToken = it
                    }
                    interactorListener.onLoginWithGoogleSuccess(response, lastHeaderResponseData)
                }
            },
            headerFilterResponseValidator
        )
    }
}
