/*
 * Mock customer-validation interactor: the request hands executeWithDelay from MockInteractor a
 * block that reports success on the inherited interactorListener, along with the given
 * requestConfig.
 */
package pt.inm.edenred.interactors.mocks.validateCustomer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor
import pt.inm.edenred.interactors.listeners.validateCustomer.IValidateCustomerInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ValidateCustomerMockInteractor : MockInteractor<IValidateCustomerInteractorListener>(),
    IValidateCustomerInteractor {
    override fun validateCustomer(
        requestConfig: RequestConfig?,
        validateCustomerParamsRequestData: ValidateCustomerParamsRequestData
    ) {
        executeWithDelay({
            // The response wraps an ArrayList holding one message string. This method takes
            // requestConfig first and the request data second, the reverse of the order the other
            // mocks here use.
            interactorListener.onValidateCustomerSuccess(
                ValidateCustomerParamsResponseData(
                    arrayListOf("Operação realizada com sucesso!")
                )
            )
        }, requestConfig = requestConfig)
    }
}
