/*
 * Adds to IInteractorListener one callback taking a non-null LoginResponseData and a nullable
 * EdenredHeaderResponseData, so implementers must handle a missing header object.
 */
package pt.inm.edenred.interactors.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ILoginWithPasswordInteractorListener : IInteractorListener {
    fun onLoginSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?)
}
