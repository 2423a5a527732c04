package pt.inm.edenred.presenters.interfaces.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IPublicResendEmailValidationInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IPublicResendEmailValidationPresenterListener

/**
 * Presenter for resending the email validation when no user is signed in, so the caller has to
 * name the user explicitly. The type arguments tie it to its listener, interactor listener and
 * interactor.
 */
interface IPublicResendEmailValidationPresenter : IBasePresenter<IPublicResendEmailValidationPresenterListener, IPublicResendEmailValidationInteractorListener, IPublicResendEmailValidationInteractor> {

    /**
     * Method responsible for consuming the Resend Email Validation service.
     * @param userId - required id of the user.
     * @param requestConfig - optional request config params.
     */
    fun resendEmailValidation(userId: String?, requestConfig: RequestConfig? = null)
}
