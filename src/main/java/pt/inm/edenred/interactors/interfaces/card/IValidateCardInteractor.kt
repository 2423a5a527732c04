/*
 * Contract for validating a card number, with results typed to IValidateCardInteractorListener and
 * an optional RequestConfig.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.IValidateCardInteractorListener

interface IValidateCardInteractor : IBaseInteractor<IValidateCardInteractorListener> {
    fun validateCardNumber(cardNumber: String, requestConfig: RequestConfig?)
}
