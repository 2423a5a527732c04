/*
 * Runs the PIN login the same way as the password one. loginWithPin forwards its arguments to the
 * inherited interactor. Because the class implements the interactor listener and returns itself
 * from getInteractorListener, the success callback is delivered to onLoginWithPinSuccess and
 * relayed to the presenter listener with the same two values.
 */
package pt.inm.edenred.presenters.implementations.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPinInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithPinPresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithPinPresenterListener

class LoginWithPinPresenter(presenterListener: ILoginWithPinPresenterListener, requestContextGroup: String) : BasePresenter<ILoginWithPinPresenterListener, ILoginWithPinInteractorListener, ILoginWithPinInteractor>(presenterListener, requestContextGroup), ILoginWithPinPresenter, ILoginWithPinInteractorListener {
    override fun onLoginWithPinSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // A null header object reaches the presenter listener unchanged.
        getPresenterListener().onLoginWithPinSuccess(loginResponseData, edenredHeaderResponseData)
    }

    override fun loginWithPin(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        // A null requestConfig is passed along as given; this method adds no default.
        getInteractor().loginWithPin(loginRequestData, requestConfig)
    }

    override fun injectDependencies(component: InteractorComponent) {
        // Passing this with its concrete type selects the inject overload meant for this class.
        component.inject(this)
    }

    override fun getInteractorListener(): LoginWithPinPresenter {
        // Kotlin allows the narrower return type because override return types are covariant, and
        // it still satisfies the listener type the base class expects.
        return this
    }
}
