/*
 * Declares the contract to resend email validation with no user identifier, unlike the public
 * variant that takes userId.
 */
package pt.inm.edenred.interactors.interfaces.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IResendEmailValidationInteractorListener

interface IResendEmailValidationInteractor : IBaseInteractor<IResendEmailValidationInteractorListener> {
    /**
     * requestConfig may be null but has no default, so callers must pass it, even if null.
     */
    fun resendEmailValidation(requestConfig: RequestConfig?)
}
