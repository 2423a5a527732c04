/*
 * Callback contract for social-network login with one success method per provider, Facebook and
 * Google, each carrying the login response and possibly null header data.
 */
package pt.inm.edenred.presenters.listeners.login

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ILoginWithSocialNetworksPresenterListener : IPresenterListener {
    fun onLoginWithFacebookSuccess(
        loginResponseData: LoginResponseData,
        edenredHeaderResponseData: EdenredHeaderResponseData?
    )

    fun onLoginWithGoogleSuccess(
        loginResponseData: LoginResponseData,
        edenredHeaderResponseData: EdenredHeaderResponseData?
    )
}
