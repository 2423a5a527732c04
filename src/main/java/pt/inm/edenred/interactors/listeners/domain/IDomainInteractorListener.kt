/*
 * Adds to IInteractorListener two callbacks, each delivering a non-null array of non-null entries:
 * IndicativesResponseData for one and CardStatusResponseData for the other.
 */
package pt.inm.edenred.interactors.listeners.domain

import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IDomainInteractorListener : IInteractorListener {

    fun onRequestDomainPhoneIndicativesSuccess(indicativeList: Array<IndicativesResponseData>)
    fun onRequestDomainCardStatusSuccess(cardStatus: Array<CardStatusResponseData>)
}
