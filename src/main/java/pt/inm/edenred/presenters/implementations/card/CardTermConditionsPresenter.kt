/*
 * Asks the injected interactor for a card's terms and conditions, identified by bin plus query
 * arguments, and passes the returned array of terms to the presenter listener. Because the class
 * returns itself from getInteractorListener, the interactor reports back through
 * onRequestCardTermsConditionsSuccess. Nothing is cached, filtered or transformed on either path.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.ICardTermConditionsInteractor
import pt.inm.edenred.interactors.listeners.card.ICardTermConditionsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.ICardTermConditionsPresenter
import pt.inm.edenred.presenters.listeners.card.ICardTermConditionsPresenterListener

class CardTermConditionsPresenter(presenterListener: ICardTermConditionsPresenterListener, requestContextGroup: String) : BasePresenter<ICardTermConditionsPresenterListener,ICardTermConditionsInteractorListener, ICardTermConditionsInteractor>(presenterListener,requestContextGroup), ICardTermConditionsPresenter, ICardTermConditionsInteractorListener {
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener():CardTermConditionsPresenter{
        return this
    }

    /******************************************************************/
    /*** ICardTermConditionsPresenter ***/
    /******************************************************************/

    override fun requestCardTermsConditions(bin:String,cardConditionQueryStringArgs: CardConditionsQueryStringArgs,requestConfig: RequestConfig?) {
        // bin, the query arguments and the optional requestConfig are handed over unchanged.
        // Unlike the card list request, no running requests are cancelled first.
        interactor.requestCardTermsConditions(bin,cardConditionQueryStringArgs,requestConfig)
    }

    /******************************************************************/
    /*** ICardTermConditionsInteractorListener ***/
    /******************************************************************/

    override fun onRequestCardTermsConditionsSuccess(terms:Array<TermConditionResponseData>) {
        // The array is forwarded as received, whether or not it is empty, without being copied or
        // sorted.
        presenterListener.onRequestCardTermsConditionsSuccess(terms)
    }

}
