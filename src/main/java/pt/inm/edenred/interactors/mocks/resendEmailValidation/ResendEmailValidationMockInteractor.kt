/*
 * Stands in for the resend-email-validation interactor by answering every resendEmailValidation
 * call with onResendEmailValidationSuccess, passed through the inherited executeWithDelay.
 */
package pt.inm.edenred.interactors.mocks.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IResendEmailValidationInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ResendEmailValidationMockInteractor: MockInteractor<IResendEmailValidationInteractorListener>(), IResendEmailValidationInteractor {

    /**
     * Unlike the public variant this takes no user id; only requestConfig is forwarded, as the
     * named argument to executeWithDelay.
     */
    override fun resendEmailValidation(requestConfig: RequestConfig?) {
        executeWithDelay( {
            interactorListener.onResendEmailValidationSuccess()
        }, requestConfig = requestConfig)
    }

}
