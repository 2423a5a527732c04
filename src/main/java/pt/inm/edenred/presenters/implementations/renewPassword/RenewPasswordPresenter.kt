/*
 * Sends a password renewal request from the view layer to an interactor and tells the view's
 * listener when it succeeds. The success callback carries no data, so the listener learns only
 * that the renewal finished. The class implements the interactor listener interface itself, so
 * that callback arrives here before being passed on.
 */
package pt.inm.edenred.presenters.implementations.renewPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.renewPassword.IRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.renewPassword.IRenewPasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.renewPassword.IRenewPasswordPresenter
import pt.inm.edenred.presenters.listeners.renewPassword.IRenewPasswordPresenterListener

class RenewPasswordPresenter(
        presenterListener: IRenewPasswordPresenterListener,
        requestContextGroup: String)
    : BasePresenter<IRenewPasswordPresenterListener, IRenewPasswordInteractorListener, IRenewPasswordInteractor>(presenterListener, requestContextGroup), IRenewPasswordPresenter, IRenewPasswordInteractorListener {

    /**
     * RenewPasswordRequestData and the possibly null requestConfig go to the interactor untouched.
     */
    override fun requestRenewPassword(renewPasswordRequestData: RenewPasswordRequestData, requestConfig: RequestConfig?) {
        interactor.requestRenewPassword(renewPasswordRequestData, requestConfig)
    }

    override fun onRequestRenewPasswordSuccess() {
        presenterListener.onRequestRenewPasswordSuccess()
    }

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    /**
     * Returns this object, which satisfies the listener type parameter because the class
     * implements IRenewPasswordInteractorListener.
     */
    override fun getInteractorListener(): RenewPasswordPresenter {
        return this
    }
}
