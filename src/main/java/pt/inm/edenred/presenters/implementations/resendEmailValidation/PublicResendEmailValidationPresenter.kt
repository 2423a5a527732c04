/*
 * Asks an interactor to send the email validation again for a user given by id, and relays the
 * data-free success callback to the view's listener. The userId is nullable and passed on as is,
 * so whether a null id is accepted is left to the interactor. The presenter is its own interactor
 * listener, which closes the loop from request to callback.
 */
package pt.inm.edenred.presenters.implementations.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IPublicResendEmailValidationInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.resendEmailValidation.IPublicResendEmailValidationPresenter
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IPublicResendEmailValidationPresenterListener

class PublicResendEmailValidationPresenter(
        presenterListener: IPublicResendEmailValidationPresenterListener,
        requestContextGroup: String
) : BasePresenter<IPublicResendEmailValidationPresenterListener, IPublicResendEmailValidationInteractorListener, IPublicResendEmailValidationInteractor>(
        presenterListener, requestContextGroup), IPublicResendEmailValidationPresenter, IPublicResendEmailValidationInteractorListener {

    /**
     * Both arguments may be null and are forwarded unchanged. Nothing is returned; success is
     * reported only through the callback below.
     */
    override fun resendEmailValidation(userId: String?, requestConfig: RequestConfig?) {
        interactor.resendEmailValidation(userId,requestConfig)
    }

    override fun onResendEmailValidationSuccess() {
        presenterListener.onResendEmailValidationSuccess()
    }

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener(): PublicResendEmailValidationPresenter {
        return this
    }

}
