package pt.inm.edenred.interactors.listeners.register

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * The success callback returns the customer data as updated by the server after the newsletter
 * choice is applied.
 */
interface IAgreeRecNewsInteractorListener: IInteractorListener{
    /**
     * Notifies the client that the {@link CustomerResponseData}, that contains the Customer
     * information for the agree newsletter interactorListener
     * was received with success
     */
    fun onApplyAgreeRecNewsSuccess(customerResponseData: CustomerResponseData)
}
