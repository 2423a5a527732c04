/*
 * Handles Facebook and Google sign-in through one interactor, with a separate request method and a
 * separate success callback for each provider. Each request method forwards to the inherited
 * interactor. The presenter is also the interactor listener, returned by getInteractorListener, so
 * each provider's result comes back to its own success method. That method relays it to the
 * matching presenter-listener method with the same arguments. Keeping the two paths apart lets the
 * view tell which provider finished.
 */
package pt.inm.edenred.presenters.implementations.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.login.ILoginWithSocialNetworksInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithSocialNetworksInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithSocialNetworksPresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithSocialNetworksPresenterListener

class LoginWithSocialNetworksPresenter(presenterListener: ILoginWithSocialNetworksPresenterListener, requestContextGroup: String) : BasePresenter<ILoginWithSocialNetworksPresenterListener, ILoginWithSocialNetworksInteractorListener, ILoginWithSocialNetworksInteractor>(presenterListener, requestContextGroup), ILoginWithSocialNetworksPresenter, ILoginWithSocialNetworksInteractorListener {
    override fun injectDependencies(component: InteractorComponent) {
        // The concrete type of this decides which inject overload on the component runs.
        component.inject(this)
    }

    override fun loginWithFacebook(loginWithFacebookRequestData: LoginWithFacebookRequestData, requestConfig: RequestConfig?) {
        // Passes the Facebook request data and the optional config on as given.
        interactor.loginWithFacebook(loginWithFacebookRequestData, requestConfig);
    }

    override fun loginWithGoogle(loginWithGoogleRequestData: LoginWithGoogleRequestData, requestConfig: RequestConfig?) {
        interactor.loginWithGoogle(loginWithGoogleRequestData)
    }

    override fun onLoginWithFacebookSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // Relays the login result and the nullable header object unchanged.
        getPresenterListener().onLoginWithFacebookSuccess(loginResponseData, edenredHeaderResponseData)
    }

    override fun onLoginWithGoogleSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // Same relay as the Facebook callback, so a null header object is passed on untouched.
        getPresenterListener().onLoginWithGoogleSuccess(loginResponseData, edenredHeaderResponseData)
    }

    override fun getInteractorListener(): LoginWithSocialNetworksPresenter {
        // Returning this makes the presenter the object that receives both providers' success
        // callbacks.
        return this
    }
}
