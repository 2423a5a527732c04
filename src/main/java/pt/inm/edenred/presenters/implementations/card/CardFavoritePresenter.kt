/*
 * Presenter for marking a card as favorite. requestCardFavorite passes the card id, request body
 * and config to the interactor's setCardFavorite, and the interactor's success callback, which
 * carries no data, is passed on to the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFavoriteInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardFavoritePresenter
import pt.inm.edenred.presenters.listeners.card.ICardFavoritePresenterListener

/**
 * The presenter-side name requestCardFavorite maps to setCardFavorite on the interactor, so a
 * search for one name will not find the other.
 */
class CardFavoritePresenter(presenterListener: ICardFavoritePresenterListener, requestContextGroup: String):
        BasePresenter<ICardFavoritePresenterListener, ICardFavoriteInteractorListener, ICardFavoriteInteractor>(presenterListener, requestContextGroup),
        ICardFavoritePresenter, ICardFavoriteInteractorListener
{
    // region ICardFavoriteInteractorListener
    override fun onRequestCardFavoriteSuccess() = presenterListener.onRequestCardFavoriteSuccess()
    // endregion

    // region ICardFavoritePresenter
    override fun requestCardFavorite(cardId: String, requestData: AddCardToFavoriteRequestData, requestConfig: RequestConfig?)
            = interactor.setCardFavorite(cardId, requestData, requestConfig)
    // endregion

    // region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // BasePresenter assigns this object as the interactor's listener during construction, so
    // onRequestCardFavoriteSuccess above is where the interactor's success report lands.
    override fun getInteractorListener() = this
    // endregion
}
