/*
 * Contract for adding a card by its number, with extra query-string arguments in
 * AddCardQueryStringArgs.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.IAddCardInteractorListener

interface IAddCardInteractor : IBaseInteractor<IAddCardInteractorListener> {
    /**
     * Unlike most sibling interactors, requestConfig here is non-null, so callers must always
     * supply one.
     */
    fun requestAddCard(cardNumber: String, queryParams: AddCardQueryStringArgs, requestConfig: RequestConfig)
}
