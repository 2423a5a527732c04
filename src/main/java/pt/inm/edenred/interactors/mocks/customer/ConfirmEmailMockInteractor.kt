/*
 * Simulates confirming an email with a code. No check is made on email or code, and the listener's
 * payload-free success callback is passed to executeWithDelay as onSuccess along with
 * requestConfig.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.customer.IConfirmEmailInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmEmailInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ConfirmEmailMockInteractor : MockInteractor<IConfirmEmailInteractorListener>(), IConfirmEmailInteractor {

    override fun requestConfirmEmail(email: String, code: String, requestConfig: RequestConfig?) {
        executeWithDelay(onSuccess = {
            interactorListener.onRequestConfirmEmailSuccess()
        }, requestConfig = requestConfig)
    }
}
