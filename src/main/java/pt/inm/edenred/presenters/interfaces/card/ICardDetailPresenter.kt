/*
 * Presenter contract for activating, blocking, removing and fetching the balance of a card by id,
 * typed through IBasePresenter by its listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor
import pt.inm.edenred.interactors.listeners.card.ICardDetailInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardDetailPresenterListener

interface ICardDetailPresenter : IBasePresenter<ICardDetailPresenterListener, ICardDetailInteractorListener, ICardDetailInteractor> {

    /**
     * All four methods take the id first and a requestConfig defaulting to null, which callers may
     * omit; the balance call also needs query-string arguments before it.
     */
    fun activateCard(id : String, requestConfig: RequestConfig? = null)
    fun blockCard(id : String, requestConfig: RequestConfig? = null)
    fun removeCard(id : String, requestConfig: RequestConfig? = null)
    fun getCardBalance(id : String, cardBalanceQueryStringArgs : CardBalanceQueryStringArgs, requestConfig: RequestConfig? = null)

}
