/*
 * Turns a logout request into an interactor call and relays the interactor's success signal, which
 * has no arguments, to the presenter listener. The presenter names itself as the interactor
 * listener through getInteractorListener, and that is the route by which onRequestLogoutSuccess is
 * reached.
 */
package pt.inm.edenred.presenters.implementations.logout

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor
import pt.inm.edenred.interactors.listeners.logout.ILogoutInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.logout.ILogoutPresenter
import pt.inm.edenred.presenters.listeners.logout.ILogoutPresenterListener

class LogoutPresenter(presenterListener: ILogoutPresenterListener, requestContextGroup: String) : BasePresenter<ILogoutPresenterListener, ILogoutInteractorListener, ILogoutInteractor>(presenterListener, requestContextGroup), ILogoutPresenter, ILogoutInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun requestLogout(requestConfig: RequestConfig?) {
        // Only the optional config is sent, as there is no request body to build.
        interactor.requestLogout(requestConfig)
    }

    override fun onRequestLogoutSuccess() {
        // No payload reaches the listener, only the fact that logout succeeded.
        getPresenterListener().onRequestLogoutSuccess()
    }

    override fun getInteractorListener(): LogoutPresenter {
        return this
    }
}
