package pt.inm.edenred.interactors.listeners.register

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * The success callback returns the customer data as updated by the server after the extra
 * information is added.
 */
interface IAddAdditionalCustomerInformationInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the request to add the customer's
     * additional information was completed with success
     */
    fun onRequestAddAdditionalCustomerInformationSuccess(customerResponseData: CustomerResponseData)

}
