/*
 * Declares the password-login presenter contract, binding IBasePresenter to its password-login
 * listener and interactor types and adding a single login call.
 */
package pt.inm.edenred.presenters.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPasswordInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithPasswordPresenterListener

interface ILoginWithPasswordPresenter : IBasePresenter<ILoginWithPasswordPresenterListener, ILoginWithPasswordInteractorListener, ILoginWithPasswordInteractor> {
    /**
     * The default null lets callers omit requestConfig; Kotlin forbids implementations from
     * redeclaring that default.
     */
    fun login(loginRequestData: LoginRequestData, requestConfig: RequestConfig? = null)
}
