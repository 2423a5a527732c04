package pt.inm.edenred.interactors.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPasswordInteractorListener

/**
 * Password login; the request configuration is non-nullable, so every caller must supply one.
 */
interface ILoginWithPasswordInteractor : IBaseInteractor<ILoginWithPasswordInteractorListener> {

    /**
     * Performs the login with password call.
     *
     * @param loginRequestData The login request data.
     * @param requestConfig the request configuration.
     */
    fun login(loginRequestData: LoginRequestData, requestConfig: RequestConfig?)

}
