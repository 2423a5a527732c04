/*
 * Presenter contract for starting an add-card request from a card number and query-string
 * arguments, bound through IBasePresenter to its listener, interactor listener and interactor
 * types.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor
import pt.inm.edenred.interactors.listeners.card.IAddCardInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.IAddCardPresenterListener

interface IAddCardPresenter : IBasePresenter<IAddCardPresenterListener, IAddCardInteractorListener, IAddCardInteractor> {

    /**
     * requestConfig is required and non-null here.
     */
    fun requestAddCard(cardNumber: String, queryParams : AddCardQueryStringArgs, requestConfig: RequestConfig)

}
