package pt.inm.edenred.interactors.interfaces.newPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.newPassword.INewPasswordInteractorListener

/**
 * Defines a new password; the request configuration is optional and defaults to null.
 */
interface INewPasswordInteractor : IBaseInteractor<INewPasswordInteractorListener> {

    /**
     * Performs the call to define the new password.
     *
     * @param newPasswordRequestData The new password request data.
     * @param requestConfig The request configuration.
     */
    fun requestNewPassword(newPasswordRequestData: NewPasswordRequestData,
                           requestConfig: RequestConfig? = null)

}
