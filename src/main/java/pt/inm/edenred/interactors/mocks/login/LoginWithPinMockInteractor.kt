/*
 * Fakes PIN login in the same way as the password mock: whatever loginRequestData holds, the
 * listener is told the login succeeded with loginResponseData.
 */
package pt.inm.edenred.interactors.mocks.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPinInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class LoginWithPinMockInteractor : MockInteractor<ILoginWithPinInteractorListener>(), ILoginWithPinInteractor {

    /**
     * The success block runs inside executeWithDelay and always passes null as the second listener
     * argument. requestConfig goes through unchanged.
     */
    override fun loginWithPin(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onLoginWithPinSuccess(loginResponseData, null)
            },
            requestConfig = requestConfig
        )
    }
}
