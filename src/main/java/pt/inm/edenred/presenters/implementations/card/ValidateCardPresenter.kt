/*
 * Sends a card number to the injected interactor for validation and tells the presenter listener
 * when validation succeeds. The presenter is its own interactor listener, returned from
 * getInteractorListener, so success arrives in onValidateCardNumberSuccess.
 */
package pt.inm.edenred.presenters.implementations.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor
import pt.inm.edenred.interactors.listeners.card.IValidateCardInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.card.IValidateCardPresenter
import pt.inm.edenred.presenters.listeners.card.IValidateCardPresenterListener

class ValidateCardPresenter (presenterListener: IValidateCardPresenterListener, requestContextGroup: String) : BasePresenter<IValidateCardPresenterListener,IValidateCardInteractorListener, IValidateCardInteractor>(presenterListener,requestContextGroup), IValidateCardPresenter, IValidateCardInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun getInteractorListener():ValidateCardPresenter{
        return this
    }



    /******************************************************************/
    /*** IValidateCardPresenter ***/
    /******************************************************************/

    override fun validateCardNumber(cardNumber: String,requestConfig: RequestConfig?) {
        // cardNumber is passed on unchanged, with no local format or length check before the
        // request.
        interactor.validateCardNumber(cardNumber,requestConfig)
    }

    /******************************************************************/
    /*** IValidateCardInteractorListener ***/
    /******************************************************************/

    override fun onValidateCardNumberSuccess() {

        // Success carries no data, so only the signal itself is forwarded to the listener.
        presenterListener.onValidateCardNumberSuccess()
    }


}
