/*
 * Contract for requesting a card's permissions by card number, with an optional product type.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardPermissionInteractorListener

interface ICardPermissionInteractor :
    IBaseInteractor<ICardPermissionInteractorListener> {
    /**
     * Both requestConfig and productType are nullable, and here requestConfig comes before
     * productType rather than last.
     */
    fun requestCardPermission(cardNumber: String, requestConfig: RequestConfig?, productType: String?)
}
