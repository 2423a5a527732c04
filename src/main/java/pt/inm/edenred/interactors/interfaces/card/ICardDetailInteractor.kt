/*
 * Contract for the card-detail actions (block, activate, balance lookup and removal), each keyed
 * by a String id with an optional RequestConfig.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardDetailInteractorListener

interface ICardDetailInteractor : IBaseInteractor<ICardDetailInteractorListener> {
    fun blockCard(id: String, requestConfig: RequestConfig?)
    fun activateCard(id: String, requestConfig: RequestConfig?)
    /**
     * This is the only one of the four that also takes query-string arguments, carried in
     * CardBalanceQueryStringArgs.
     */
    fun getCardBalance(id: String, cardBalanceQueryStringArgs: CardBalanceQueryStringArgs, requestConfig: RequestConfig?)
    fun removeCard(id: String, requestConfig: RequestConfig?)
}
