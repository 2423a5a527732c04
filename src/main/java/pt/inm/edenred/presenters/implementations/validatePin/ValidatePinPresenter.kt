/*
 * Passes a PIN check from the view layer to the validate-PIN interactor and reports success back.
 * The presenter is also the interactor's listener, so a result travels from the interactor through
 * onValidatePinSuccess to the presenter listener given to the constructor.
 */
package pt.inm.edenred.presenters.implementations.validatePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor
import pt.inm.edenred.interactors.listeners.validatePin.IValidatePinInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.validatePin.IValidatePinPresenter
import pt.inm.edenred.presenters.listeners.validatePin.IValidatePinPresenterListener

class ValidatePinPresenter(presenterListener: IValidatePinPresenterListener, requestContextGroup : String)
    : BasePresenter<IValidatePinPresenterListener, IValidatePinInteractorListener, IValidatePinInteractor>(presenterListener, requestContextGroup), IValidatePinPresenter, IValidatePinInteractorListener {

    /**
     * Returning this makes the presenter itself receive the interactor's callbacks.
     */
    override fun getInteractorListener(): ValidatePinPresenter = this

    override fun injectDependencies(component: InteractorComponent) = component.inject(this)

    /**
     * The token, the PIN and a possibly null config reach the interactor unchanged.
     */
    override fun validatePin(rememberMeToken: String, pin: String, requestConfig: RequestConfig?) {
        interactor.validatePin(rememberMeToken, pin, requestConfig)
    }

    override fun onValidatePinSuccess() {
        presenterListener.onValidatePinSuccess()
    }
}
