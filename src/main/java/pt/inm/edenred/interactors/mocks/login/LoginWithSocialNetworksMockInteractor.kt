/*
 * Fakes Facebook and Google login behind one interactor. Each entry point ignores its request data
 * and schedules a success report through executeWithDelay. Both report the same loginResponseData,
 * each on its own listener method, so a caller can tell the two paths apart only by which callback
 * fires.
 */
package pt.inm.edenred.interactors.mocks.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithSocialNetworksInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class LoginWithSocialNetworksMockInteractor : MockInteractor<ILoginWithSocialNetworksInteractorListener>(),
    ILoginWithSocialNetworksInteractor {

    /**
     * The Facebook request data is never read. The listener gets onLoginWithFacebookSuccess with
     * loginResponseData and a null second argument.
     */
    override fun loginWithFacebook(
        loginWithFacebookRequestData: LoginWithFacebookRequestData,
        requestConfig: RequestConfig?
    ) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onLoginWithFacebookSuccess(loginResponseData, null)
            },
            requestConfig = requestConfig
        )
    }

    /**
     * This mirrors loginWithFacebook, but the success goes to onLoginWithGoogleSuccess, again with
     * a null second argument.
     */
    override fun loginWithGoogle(
        loginWithGoogleRequestData: LoginWithGoogleRequestData,
        requestConfig: RequestConfig?
    ) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onLoginWithGoogleSuccess(loginResponseData, null)
            },
            requestConfig = requestConfig
        )
    }
}
