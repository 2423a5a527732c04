/*
 * Contract for requesting a card's terms and conditions by bin, with query-string arguments in
 * CardConditionsQueryStringArgs and an optional RequestConfig.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardConditionsQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardTermConditionsInteractorListener

interface ICardTermConditionsInteractor : IBaseInteractor<ICardTermConditionsInteractorListener> {
    fun requestCardTermsConditions(bin: String, cardConditionQueryStringArgs: CardConditionsQueryStringArgs, requestConfig: RequestConfig?)
}
