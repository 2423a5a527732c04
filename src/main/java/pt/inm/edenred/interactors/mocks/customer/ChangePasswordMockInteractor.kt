/*
 * Simulates a successful password change without contacting a server. The only callback given to
 * executeWithDelay is onChangePasswordSuccess, which carries no payload.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor
import pt.inm.edenred.interactors.listeners.customer.IChangePasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ChangePasswordMockInteractor : MockInteractor<IChangePasswordInteractorListener>(), IChangePasswordInteractor {

    /**
     * requestConfig is forwarded so executeWithDelay receives the caller's configuration
     * unchanged.
     */
    override fun changePassword(changePasswordRequestData: ChangePasswordRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(onSuccess = {
            interactorListener.onChangePasswordSuccess()
        }, requestConfig = requestConfig)
    }
}
