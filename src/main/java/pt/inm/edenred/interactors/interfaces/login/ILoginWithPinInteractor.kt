package pt.inm.edenred.interactors.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPinInteractorListener

/**
 * Pin login takes the same LoginRequestData as password login but reports to a separate listener
 * type.
 */
interface ILoginWithPinInteractor : IBaseInteractor<ILoginWithPinInteractorListener> {

    /**
     * Performs the login call with a pin.
     *
     * @param loginRequestData The login request data.
     * @param requestConfig The request configuration.
     */
    fun loginWithPin(loginRequestData: LoginRequestData, requestConfig: RequestConfig?)

}
