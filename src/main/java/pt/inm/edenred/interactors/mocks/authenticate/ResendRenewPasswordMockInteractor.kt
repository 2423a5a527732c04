/*
 * Stands in for the resend-renew-password request: no request is built, and the success callback
 * on the listener type this class binds in MockInteractor is handed to the inherited
 * executeWithDelay along with the caller's request config.
 */
package pt.inm.edenred.interactors.mocks.authenticate

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ResendRenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.authenticate.IResendRenewPasswordInteractor
import pt.inm.edenred.interactors.listeners.authenticate.IResendRenewPasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ResendRenewPasswordMockInteractor: MockInteractor<IResendRenewPasswordInteractorListener>(), IResendRenewPasswordInteractor {

    /**
     * The request data is never read, so every call ends in the same success callback whatever its
     * content.
     */
    override fun resendRenewPassword(resendRenewPasswordRequestData: ResendRenewPasswordRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = { interactorListener.onResendRenewPasswordSuccess() },
            requestConfig = requestConfig
        )
    }

}
