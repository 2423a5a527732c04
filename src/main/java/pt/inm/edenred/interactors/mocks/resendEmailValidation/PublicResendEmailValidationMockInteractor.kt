/*
 * Stands in for the public resend-email-validation interactor, reporting success to the inherited
 * interactorListener through executeWithDelay on every call.
 */
package pt.inm.edenred.interactors.mocks.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IPublicResendEmailValidationInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class PublicResendEmailValidationMockInteractor: MockInteractor<IPublicResendEmailValidationInteractorListener>(), IPublicResendEmailValidationInteractor {

    /**
     * userId is accepted but never read, so any value, including null, leads to the same success
     * callback.
     */
    override fun resendEmailValidation(userId: String?, requestConfig: RequestConfig?) {
        executeWithDelay( {
            interactorListener.onResendEmailValidationSuccess()
        }, requestConfig = requestConfig)
    }


}
