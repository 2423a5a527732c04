/*
 * Presenter contract for removing an associated user by id, typed through IBasePresenter by its
 * listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor
import pt.inm.edenred.interactors.listeners.card.ICardAssociatedUserInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardAssociatedUserPresenterListener

interface ICardAssociatedUserPresenter : IBasePresenter<ICardAssociatedUserPresenterListener, ICardAssociatedUserInteractorListener, ICardAssociatedUserInteractor> {

    /**
     * requestConfig may be null yet has no default, so callers must still pass it.
     */
    fun removeAssociatedUser(id: String, requestConfig: RequestConfig?)

}
