/*
 * Declares the public email-validation resend contract, which, unlike
 * IResendEmailValidationInteractor, accepts a user identifier.
 */
package pt.inm.edenred.interactors.interfaces.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IPublicResendEmailValidationInteractorListener

interface IPublicResendEmailValidationInteractor :
    IBaseInteractor<IPublicResendEmailValidationInteractorListener> {
    /**
     * userId may be null and requestConfig defaults to null, so resendEmailValidation(id) is a
     * valid call.
     */
    fun resendEmailValidation(userId: String?, requestConfig: RequestConfig? = null)
}
