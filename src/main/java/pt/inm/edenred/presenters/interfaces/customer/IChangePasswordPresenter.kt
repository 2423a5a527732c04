/*
 * Defines the change-password presenter contract, tying IBasePresenter to the change-password
 * presenter listener, interactor listener and interactor, and adding one password-change call.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ChangePasswordRequestData
import pt.inm.edenred.interactors.interfaces.customer.IChangePasswordInteractor
import pt.inm.edenred.interactors.listeners.customer.IChangePasswordInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IChangePasswordPresenterListener

interface IChangePasswordPresenter :
        IBasePresenter<IChangePasswordPresenterListener, IChangePasswordInteractorListener, IChangePasswordInteractor> {
    /**
     * The request data is mandatory and non-null; requestConfig may be left out and then defaults
     * to null.
     */
    fun changePassword(changePasswordRequestData: ChangePasswordRequestData, requestConfig: RequestConfig? = null)
}
