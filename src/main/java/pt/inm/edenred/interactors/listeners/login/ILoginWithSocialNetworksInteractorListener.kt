/*
 * Adds to IInteractorListener two callbacks with identical parameters: a non-null
 * LoginResponseData and a nullable EdenredHeaderResponseData that implementers must null-check in
 * both.
 */
package pt.inm.edenred.interactors.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ILoginWithSocialNetworksInteractorListener : IInteractorListener {
    fun onLoginWithFacebookSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?)
    fun onLoginWithGoogleSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?)
}
