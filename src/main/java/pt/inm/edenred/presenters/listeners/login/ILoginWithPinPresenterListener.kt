/*
 * Callback contract for PIN login, receiving the same login response and nullable header data as
 * the password and social-network login listeners.
 */
package pt.inm.edenred.presenters.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ILoginWithPinPresenterListener : IPresenterListener {
    fun onLoginWithPinSuccess(
        loginResponseData: LoginResponseData,
        edenredHeaderResponseData: EdenredHeaderResponseData?
    )
}
