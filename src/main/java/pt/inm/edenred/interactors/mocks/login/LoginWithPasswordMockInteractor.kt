/*
 * Fakes password login by returning a canned success. The request data is ignored, and a success
 * block that reports loginResponseData to the listener is handed to executeWithDelay along with
 * the unchanged requestConfig.
 */
package pt.inm.edenred.interactors.mocks.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class LoginWithPasswordMockInteractor : MockInteractor<ILoginWithPasswordInteractorListener>(), ILoginWithPasswordInteractor {

    /**
     * Only an onSuccess block is passed, so this mock reaches the listener only through
     * onLoginSuccess. Its second argument is always null.
     */
    override fun login(loginRequestData: LoginRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onLoginSuccess(loginResponseData, null)
            },
            requestConfig = requestConfig
        )
    }
}
