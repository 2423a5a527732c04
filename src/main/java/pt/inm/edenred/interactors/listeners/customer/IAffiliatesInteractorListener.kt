/*
 * Adds to IInteractorListener one callback whose AffiliatesResponseData argument is nullable, so
 * implementers must handle null.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IAffiliatesInteractorListener : IInteractorListener {
    fun onRequestAffiliatesSuccess(responseData: AffiliatesResponseData?)
}
