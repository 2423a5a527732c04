/*
 * Declares a presenter contract for starting a logout, typed through IBasePresenter against its
 * own listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.logout

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.logout.ILogoutInteractor
import pt.inm.edenred.interactors.listeners.logout.ILogoutInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.logout.ILogoutPresenterListener

interface ILogoutPresenter : IBasePresenter<ILogoutPresenterListener, ILogoutInteractorListener, ILogoutInteractor> {

    /**
     * requestConfig has no default here, so every caller must pass it, even as null.
     */
    fun requestLogout(requestConfig: RequestConfig?)

}
