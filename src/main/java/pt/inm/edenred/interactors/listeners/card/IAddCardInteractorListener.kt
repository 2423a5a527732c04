/*
 * Listener for an add-card request; its one success callback passes a non-null RequestConfig
 * together with a CustomerResponseData that may be null.
 */
package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IAddCardInteractorListener : IInteractorListener {
    /**
     * Reacts to a successful addcard request
     */
    fun onRequestAddCardSuccess(customerResponseData: CustomerResponseData?, requestConfig: RequestConfig)

}
