/*
 * Adds to IInteractorListener one callback receiving a non-null CreateCustomerResponseData
 * instance; Kotlin callers cannot pass null to it.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ICreateCustomerInteractorListener : IInteractorListener {
    fun onCreateCustomerSuccess(createCustomerResponseData: CreateCustomerResponseData)
}
