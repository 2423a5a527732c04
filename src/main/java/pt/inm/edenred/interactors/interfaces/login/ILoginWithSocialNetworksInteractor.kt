package pt.inm.edenred.interactors.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithSocialNetworksInteractorListener

/**
 * Social network logins, one call per provider, each taking its own request data type; the request
 * configuration defaults to null.
 */
interface ILoginWithSocialNetworksInteractor : IBaseInteractor<ILoginWithSocialNetworksInteractorListener> {

    /**
     * Performs the login with Facebook call.
     *
     * @param loginWithFacebookRequestData The login with Facebook request data.
     * @param requestConfig The request configuration.
     */
    fun loginWithFacebook(loginWithFacebookRequestData: LoginWithFacebookRequestData,
                          requestConfig: RequestConfig? = null)

    /**
     * Performs the login with Google call.
     *
     * @param loginWithGoogleRequestData The login with Google request data.
     * @param requestConfig The request configuration.
     */
    fun loginWithGoogle(loginWithGoogleRequestData: LoginWithGoogleRequestData,
                        requestConfig: RequestConfig? = null)

}
