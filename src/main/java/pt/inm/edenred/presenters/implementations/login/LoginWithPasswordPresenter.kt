/*
 * Relays a password login between a view-side listener and an interactor, keeping no state of its
 * own. login hands its arguments straight to the inherited interactor. The presenter also
 * implements the interactor's listener interface and returns itself from getInteractorListener, so
 * it is the object placed to receive onLoginSuccess, which passes the result on to the presenter
 * listener unchanged.
 */
package pt.inm.edenred.presenters.implementations.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithPasswordPresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithPasswordPresenterListener

class LoginWithPasswordPresenter(presenterListener: ILoginWithPasswordPresenterListener, requestContextGroup: String) : BasePresenter<ILoginWithPasswordPresenterListener, ILoginWithPasswordInteractorListener, ILoginWithPasswordInteractor>(presenterListener, requestContextGroup), ILoginWithPasswordPresenter, ILoginWithPasswordInteractorListener {
    override fun login(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        // The request data and the optional config, null included, pass through untouched, with no
        // checks made here.
        interactor.login(loginRequestData, requestConfig)
    }

    override fun onLoginSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        // The header data is nullable and is forwarded as is, so presenter listeners must cope
        // with null.
        presenterListener.onLoginSuccess(loginResponseData, edenredHeaderResponseData)
    }

    override fun injectDependencies(component: InteractorComponent) {
        // The static type of this picks the inject overload for this presenter class on the
        // component.
        component.inject(this)
    }

    override fun getInteractorListener(): LoginWithPasswordPresenter {
        return this
    }
}
