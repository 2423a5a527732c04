/*
 * Simulates customer creation by reporting success through executeWithDelay with a fixed response,
 * without contacting a server.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor
import pt.inm.edenred.interactors.listeners.customer.ICreateCustomerInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CreateCustomerMockInteractor : MockInteractor<ICreateCustomerInteractorListener>(), ICreateCustomerInteractor {

    override fun requestCreateCustomer(customerCreateRequestData: CustomerCreateRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(onSuccess = {
            interactorListener.onCreateCustomerSuccess(
                createCustomerResponseData = getCreateCustomerResponseData()
            )
        }, requestConfig = requestConfig)
    }

    /**
     * Both token and customer are null, so any listener code that reads them from this response
     * has to handle null values. A new instance is created on each call.
     */
    private fun getCreateCustomerResponseData(): CreateCustomerResponseData {
        return CreateCustomerResponseData(token = null, customer = null)
    }
}
