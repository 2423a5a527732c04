/*
 * Receives a benefits list as an AdvantageResponseData array, plus the inherited loader, view and
 * error callbacks.
 */
package pt.inm.edenred.interactors.listeners.benefits

import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IBenefitsInteractorListener : IInteractorListener {

    fun onRequestBenefitsListSuccess(benefits: Array<AdvantageResponseData>)
}
