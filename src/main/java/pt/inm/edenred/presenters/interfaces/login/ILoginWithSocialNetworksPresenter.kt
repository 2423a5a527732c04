/*
 * Declares the social-network login presenter contract, tying IBasePresenter to its listener and
 * interactor types and offering one login call per provider, each with its own request data type.
 */
package pt.inm.edenred.presenters.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithSocialNetworksInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithSocialNetworksPresenterListener

interface ILoginWithSocialNetworksPresenter : IBasePresenter<ILoginWithSocialNetworksPresenterListener, ILoginWithSocialNetworksInteractorListener, ILoginWithSocialNetworksInteractor> {
    /**
     * Facebook login; requestConfig defaults to null, so callers may pass only the request data.
     */
    fun loginWithFacebook(loginWithFacebookRequestData: LoginWithFacebookRequestData, requestConfig: RequestConfig? = null)

    /**
     * Mirrors loginWithFacebook, with the same optional requestConfig.
     */
    fun loginWithGoogle(loginWithGoogleRequestData: LoginWithGoogleRequestData, requestConfig: RequestConfig? = null)
}
