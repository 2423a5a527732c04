/*
 * Sends a resend-renew-password request from the view layer to an injected interactor, and passes
 * the interactor's success callback back to the presenter listener. BasePresenter's constructor
 * injects the interactor and registers this object as its listener, so resendRenewPassword can be
 * called as soon as construction returns.
 */
package pt.inm.edenred.presenters.implementations.authenticate

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.authenticate.IResendRenewPasswordInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.authenticate.IResendRenewPasswordPresenter
import pt.inm.edenred.presenters.listeners.authenticate.IResendRenewPasswordPresenterListener

class ResendRenewPasswordPresenter(presenterListener: IResendRenewPasswordPresenterListener, requestContextGroup: String) :
        BasePresenter<IResendRenewPasswordPresenterListener, IResendRenewPasswordInteractorListener, IResendRenewPasswordInteractor>(presenterListener, requestContextGroup),
        IResendRenewPasswordPresenter, IResendRenewPasswordInteractorListener
{
    //region IResendRenewPasswordPresenter
    override fun resendRenewPassword(resendRenewPasswordRequestData: ResendRenewPasswordRequestData, requestConfig: RequestConfig?) {
        // A null requestConfig is passed through unchanged, and the interactor decides how to
        // handle it.
        interactor.resendRenewPassword(resendRenewPasswordRequestData, requestConfig)
    }
    //endregion

    //region IResendRenewPasswordInteractorListener
    override fun onResendRenewPasswordSuccess() {
        // Reached through the interactor, which holds this presenter as its listener once base
        // construction has finished.
        presenterListener.onResendRenewPasswordSuccess()
    }
    //endregion

    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Returning this makes the presenter its own interactor listener, and BasePresenter assigns it
    // to the interactor during construction.
    override fun getInteractorListener() = this
    //endregion
}
