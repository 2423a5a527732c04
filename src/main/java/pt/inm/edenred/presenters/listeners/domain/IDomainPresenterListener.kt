/*
 * Callback contract for domain lookups that delivers the card-status and phone-indicative results
 * as arrays.
 */
package pt.inm.edenred.presenters.listeners.domain

import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IDomainPresenterListener : IPresenterListener {
    /**
     * Both methods have empty default bodies, so an implementer overrides only the lookup it uses,
     * and any other result is dropped.
     */
    fun onRequestDomainCardStatusSuccess(cardStatus: Array<CardStatusResponseData>) {}
    fun onRequestDomainPhoneIndicativesSuccess(indicativeList: Array<IndicativesResponseData>) {}
}
