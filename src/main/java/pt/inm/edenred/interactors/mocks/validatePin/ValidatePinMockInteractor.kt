/*
 * Mock PIN check: whatever rememberMeToken and pin hold, the request hands executeWithDelay from
 * MockInteractor a block that calls onValidatePinSuccess on the inherited interactorListener,
 * passing the given requestConfig along.
 */
package pt.inm.edenred.interactors.mocks.validatePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.validatePin.IValidatePinInteractor
import pt.inm.edenred.interactors.listeners.validatePin.IValidatePinInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ValidatePinMockInteractor : MockInteractor<IValidatePinInteractorListener>(),
    IValidatePinInteractor {
    override fun validatePin(rememberMeToken: String, pin: String, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onValidatePinSuccess()
        }, requestConfig = requestConfig)
    }
}
