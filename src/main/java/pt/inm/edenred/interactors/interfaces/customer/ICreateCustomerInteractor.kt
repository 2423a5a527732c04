/*
 * Declares the customer creation contract bound to its listener type; it takes the creation
 * request body plus an optional config that defaults to null.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.ICreateCustomerInteractorListener

interface ICreateCustomerInteractor : IBaseInteractor<ICreateCustomerInteractorListener> {
    fun requestCreateCustomer(customerCreateRequestData: CustomerCreateRequestData, requestConfig: RequestConfig? = null)
}
