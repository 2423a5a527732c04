/*
 * Declares the card-number validation presenter contract, binding IBasePresenter to its presenter
 * listener, interactor listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor
import pt.inm.edenred.interactors.listeners.card.IValidateCardInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.IValidateCardPresenterListener

interface IValidateCardPresenter : IBasePresenter<IValidateCardPresenterListener, IValidateCardInteractorListener, IValidateCardInteractor> {
    /**
     * requestConfig defaults to null, so a call may pass only the card number.
     */
    fun validateCardNumber(cardNumber: String, requestConfig: RequestConfig? = null)
}
