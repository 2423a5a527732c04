/*
 * Callback contract returning the CustomerResponseData from a successful
 * add-additional-customer-information request.
 */
package pt.inm.edenred.presenters.listeners.register

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IAddAdditionalCustomerInformationPresenterListener : IPresenterListener {
    fun onRequestAddAdditionalCustomerInformationSuccess(customerResponseData: CustomerResponseData)
}
