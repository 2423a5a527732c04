/*
 * Adds to IInteractorListener one callback with the same parameter shape as the password login
 * callback: a non-null LoginResponseData plus a nullable EdenredHeaderResponseData.
 */
package pt.inm.edenred.interactors.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ILoginWithPinInteractorListener : IInteractorListener {
    fun onLoginWithPinSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?)
}
