/*
 * Callback contract for password login; on success it passes the LoginResponseData together with
 * header response data that may be null.
 */
package pt.inm.edenred.presenters.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ILoginWithPasswordPresenterListener : IPresenterListener {
    fun onLoginSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?)
}
