/*
 * Presenter for a single card's actions. Removal, blocking, activation and balance queries are
 * each forwarded by card id to the injected interactor. Each matching success callback is passed
 * on to the presenter listener, and the balance arrives as a BigDecimal. Requests and callbacks
 * are paired one to one, so adding an operation means adding both a forwarding method and a
 * callback that passes the result on.
 */
package pt.inm.edenred.presenters.implementations.card

import java.math.BigDecimal

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor
import pt.inm.edenred.interactors.listeners.card.ICardDetailInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardDetailPresenter
import pt.inm.edenred.presenters.listeners.card.ICardDetailPresenterListener

class CardDetailPresenter(presenterListener: ICardDetailPresenterListener, requestContextGroup: String):
        BasePresenter<ICardDetailPresenterListener, ICardDetailInteractorListener, ICardDetailInteractor>(presenterListener, requestContextGroup),
        ICardDetailPresenter, ICardDetailInteractorListener
{
    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // BasePresenter assigns this presenter as the interactor's listener, which is how the four
    // success callbacks below reach it.
    override fun getInteractorListener() = this
    //endregion

    //region ICardDetailPresenter
    override fun removeCard(id: String, requestConfig: RequestConfig?) = interactor.removeCard(id, requestConfig)
    override fun blockCard(id: String, requestConfig: RequestConfig?) = interactor.blockCard(id, requestConfig)
    override fun activateCard(id: String, requestConfig: RequestConfig?) = interactor.activateCard(id, requestConfig)
    // The query arguments are passed on untouched, and the balance comes back later through
    // onGetCardBalanceSuccess.
    override fun getCardBalance(id: String, cardBalanceQueryStringArgs: CardBalanceQueryStringArgs, requestConfig: RequestConfig?)
            = interactor.getCardBalance(id, cardBalanceQueryStringArgs, requestConfig)
    //endregion

    //region ICardDetailInteractorListener
    override fun onRemoveCardSuccess() = presenterListener.onRemoveCardSuccess()
    override fun onBlockCardSuccess() = presenterListener.onBlockCardSuccess()
    // Pairs with activateCard, even though its name uses a different verb form.
    override fun onActivatedCardSuccess() = presenterListener.onActivatedCardSuccess()
    override fun onGetCardBalanceSuccess(balance: BigDecimal) = presenterListener.onGetCardBalanceSuccess(balance)
    //endregion
}
