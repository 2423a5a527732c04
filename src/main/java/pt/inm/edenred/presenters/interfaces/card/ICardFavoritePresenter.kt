/*
 * Presenter contract for a card-favorite request by card id and request data, typed through
 * IBasePresenter by its listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardToFavoriteRequestData
import pt.inm.edenred.interactors.interfaces.card.ICardFavoriteInteractor
import pt.inm.edenred.interactors.listeners.card.ICardFavoriteInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardFavoritePresenterListener

interface ICardFavoritePresenter : IBasePresenter<ICardFavoritePresenterListener, ICardFavoriteInteractorListener, ICardFavoriteInteractor> {

    /**
     * requestConfig defaults to null, so callers may pass only the card id and request data.
     */
    fun requestCardFavorite(cardId : String, requestData : AddCardToFavoriteRequestData, requestConfig: RequestConfig? = null)

}
