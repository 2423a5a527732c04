/*
 * Declares the presenter contract for requesting the customer's image, binding its presenter
 * listener, interactor listener and interactor types through IBasePresenter.
 */
package pt.inm.edenred.presenters.interfaces.userImage

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.userImage.IUserImageInteractor
import pt.inm.edenred.interactors.listeners.userImage.IUserImageInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.userImage.IUserImagePresenterListener

interface IUserImagePresenter : IBasePresenter<IUserImagePresenterListener, IUserImageInteractorListener, IUserImageInteractor> {

    /**
     * Callers may omit requestConfig, which then defaults to null.
     */
    fun requestCustomerImage(requestConfig: RequestConfig? = null)

}
