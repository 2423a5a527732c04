/*
 * Fakes the new-password request. Whatever data is sent, the only outcome wired in is
 * onRequestNewPasswordSuccess, delivered through executeWithDelay.
 */
package pt.inm.edenred.interactors.mocks.newPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor
import pt.inm.edenred.interactors.listeners.newPassword.INewPasswordInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class NewPasswordMockInteractor : MockInteractor<INewPasswordInteractorListener>(), INewPasswordInteractor {

    /**
     * newPasswordRequestData is not read. The listener call takes no arguments, so nothing from
     * the request reaches it. requestConfig is passed to executeWithDelay as given.
     */
    override fun requestNewPassword(
        newPasswordRequestData: NewPasswordRequestData,
        requestConfig: RequestConfig?
    ) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestNewPasswordSuccess()
            },
            requestConfig = requestConfig
        )
    }
}
