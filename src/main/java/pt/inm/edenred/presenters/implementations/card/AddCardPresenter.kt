/*
 * Presenter for adding a card. requestAddCard passes the card number, query arguments and request
 * config to the interactor. The success callback returns the customer data and a request config to
 * the presenter listener.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor
import pt.inm.edenred.interactors.listeners.card.IAddCardInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.IAddCardPresenter
import pt.inm.edenred.presenters.listeners.card.IAddCardPresenterListener

/**
 * Unlike the sibling presenters, which accept a nullable RequestConfig, both the request and the
 * callback here require a non-null one.
 */
class AddCardPresenter(presenterListener: IAddCardPresenterListener, requestContextGroup: String):
        BasePresenter<IAddCardPresenterListener, IAddCardInteractorListener, IAddCardInteractor>(presenterListener, requestContextGroup),
        IAddCardPresenter, IAddCardInteractorListener
{
    //region BasePresenter
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    // Registered as the interactor's listener by BasePresenter's constructor. The customer data in
    // the callback may be null and is forwarded without checks.
    override fun getInteractorListener() = this
    //endregion

    //region IAddCardPresenter
    override fun requestAddCard(cardNumber: String, queryParams: AddCardQueryStringArgs, requestConfig: RequestConfig)
            = interactor.requestAddCard(cardNumber, queryParams, requestConfig)
    //endregion

    //region IAddCardInteractorListener
    override fun onRequestAddCardSuccess(customerResponseData: CustomerResponseData?, requestConfig: RequestConfig)
            = presenterListener.onRequestAddCardSuccess(customerResponseData, requestConfig)
    //endregion
}
