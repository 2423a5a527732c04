/*
 * Declares a presenter contract that submits a new-password request, binding IBasePresenter to the
 * new-password listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.newPassword

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.NewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.newPassword.INewPasswordInteractor
import pt.inm.edenred.interactors.listeners.newPassword.INewPasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.newPassword.INewPasswordPresenterListener

interface INewPasswordPresenter : IBasePresenter<INewPasswordPresenterListener, INewPasswordInteractorListener, INewPasswordInteractor> {

    /**
     * requestConfig defaults to null, so callers may pass only the request data; the call returns
     * Unit, so no result comes back from the call itself.
     */
    fun requestNewPassword(newPasswordRequestData: NewPasswordRequestData, requestConfig: RequestConfig? = null)

}
