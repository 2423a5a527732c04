/*
 * Declares the presenter contract for resending the email validation, binding its presenter
 * listener, interactor listener and interactor types together through IBasePresenter.
 */
package pt.inm.edenred.presenters.interfaces.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IResendEmailValidationInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.resendEmailValidation.IResendEmailValidationPresenterListener

/**
 * Unlike IPublicResendEmailValidationPresenter, its resendEmailValidation takes no user id, so a
 * caller passes at most a RequestConfig, and omitting it leaves the default of null.
 */
interface IResendEmailValidationPresenter : IBasePresenter<IResendEmailValidationPresenterListener, IResendEmailValidationInteractorListener, IResendEmailValidationInteractor> {

    /**
     * Method responsible for consuming the Resend Email Validation service.
     * @param requestConfig - optional request config params.
     */
    fun resendEmailValidation(requestConfig: RequestConfig? = null)
}
