/*
 * Declares the PIN-login presenter contract, tying IBasePresenter to its PIN listener and
 * interactor types with one loginWithPin call.
 */
package pt.inm.edenred.presenters.interfaces.login

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.interactors.interfaces.login.ILoginWithPinInteractor
import pt.inm.edenred.interactors.listeners.login.ILoginWithPinInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.login.ILoginWithPinPresenterListener

interface ILoginWithPinPresenter : IBasePresenter<ILoginWithPinPresenterListener, ILoginWithPinInteractorListener, ILoginWithPinInteractor> {
    /**
     * Takes the same LoginRequestData as password login; requestConfig defaults to null, so it may
     * be omitted.
     */
    fun loginWithPin(loginRequestData: LoginRequestData, requestConfig: RequestConfig? = null)
}
