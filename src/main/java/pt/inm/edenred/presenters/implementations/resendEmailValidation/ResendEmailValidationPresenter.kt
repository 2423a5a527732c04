/*
 * Asks an interactor to send the email validation again and reports success to the view's
 * listener. Unlike the public variant, it takes no user id, only an optional requestConfig. The
 * class also serves as interactor listener, so onResendEmailValidationSuccess here is where the
 * interactor's success arrives before it is forwarded.
 */
package pt.inm.edenred.presenters.implementations.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IResendEmailValidationInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.resendEmailValidation.IResendEmailValidationPresenter
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IResendEmailValidationPresenterListener

class ResendEmailValidationPresenter(
        presenterListener: IResendEmailValidationPresenterListener,
        requestContextGroup: String
) : BasePresenter<IResendEmailValidationPresenterListener, IResendEmailValidationInteractorListener, IResendEmailValidationInteractor>(
        presenterListener, requestContextGroup), IResendEmailValidationPresenter, IResendEmailValidationInteractorListener {

    override fun resendEmailValidation(requestConfig: RequestConfig?) {
        interactor.resendEmailValidation(requestConfig)
    }

    override fun onResendEmailValidationSuccess() {
        presenterListener.onResendEmailValidationSuccess()
    }

    /**
     * Passes this presenter to the InteractorComponent. The inject overload is chosen by the
     * argument's static type, which is this class.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener(): ResendEmailValidationPresenter {
        return this
    }

}
