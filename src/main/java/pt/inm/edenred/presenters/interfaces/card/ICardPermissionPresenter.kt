/*
 * Presenter contract for requesting card permission by card number, typed through IBasePresenter
 * by its listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor
import pt.inm.edenred.interactors.listeners.card.ICardPermissionInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardPermissionPresenterListener

interface ICardPermissionPresenter : IBasePresenter<ICardPermissionPresenterListener, ICardPermissionInteractorListener, ICardPermissionInteractor> {

    /**
     * productType follows the defaulted requestConfig, so passing it positionally also requires
     * requestConfig; a named argument avoids that.
     */
    fun requestCardPermission(cardNumber : String, requestConfig: RequestConfig? = null, productType : String? = null)

}
