/*
 * Presenter for removing a user associated with a card. The removal is forwarded by id to the
 * injected interactor, and its success callback, which carries no data, is passed on to the
 * presenter listener.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor
import pt.inm.edenred.interactors.listeners.card.ICardAssociatedUserInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardAssociatedUserPresenter
import pt.inm.edenred.presenters.listeners.card.ICardAssociatedUserPresenterListener

/**
 * All work is delegated, and the class keeps no state of its own beyond what BasePresenter sets
 * up.
 */
class CardAssociatedUserPresenter(presenterListener: ICardAssociatedUserPresenterListener, requestContextGroup: String):
        BasePresenter<ICardAssociatedUserPresenterListener, ICardAssociatedUserInteractorListener, ICardAssociatedUserInteractor>(presenterListener, requestContextGroup),
        ICardAssociatedUserPresenter, ICardAssociatedUserInteractorListener
{
    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Because this object is the interactor's listener, onRemoveAssociatedUserSuccess runs when
    // the interactor reports success.
    override fun getInteractorListener() = this
    //endregion

    //region ICardAssociatedUserPresenter
    override fun removeAssociatedUser(id: String, requestConfig: RequestConfig?) = interactor.removeAssociatedUser(id, requestConfig)
    //endregion

    //region ICardAssociatedUserInteractorListener
    override fun onRemoveAssociatedUserSuccess() = presenterListener.onRemoveAssociatedUserSuccess()
    //endregion
}
