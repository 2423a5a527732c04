/*
 * Mocks the additional-customer-information step, answering every request with a success callback
 * after the inherited delay.
 */
package pt.inm.edenred.interactors.mocks.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class AddAdditionalCustomerInformationMockInteractor : MockInteractor<IAddAdditionalCustomerInformationInteractorListener>(), IAddAdditionalCustomerInformationInteractor {

    override fun requestAddAdditionalCustomerInformation(customerRequestData: CustomerRequestData, requestConfig: RequestConfig?) {
        // Passes customerResponseData, the top-level property declared in
        // AgreeRecNewsMockInteractor.kt in this package, so each call receives a newly built
        // sample customer.
        executeWithDelay({ interactorListener.onRequestAddAdditionalCustomerInformationSuccess(customerResponseData)
        }, requestConfig = requestConfig)
    }

}
