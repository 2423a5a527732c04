/*
 * Success callback for creating a customer, receiving a non-null CreateCustomerResponseData; it
 * has no default body, so implementers must define it.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICreateCustomerPresenterListener : IPresenterListener {
    open fun onSuccessCreateCustomer(createCustomerResponseData: CreateCustomerResponseData)
}
