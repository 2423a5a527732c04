package pt.inm.edenred.interactors.interfaces.validateCustomer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.validateCustomer.IValidateCustomerInteractorListener

/**
 * Interactor that validates a customer; unlike some sibling interactors, the request config comes
 * first and is not optional.
 */
interface IValidateCustomerInteractor : IBaseInteractor<IValidateCustomerInteractorListener> {

    /**
     * Validates the customer with the given params
     *
     * @param   [requestConfig]                     The current request data configuration
     * @param   [validateCustomerParamsRequestData] The params for this request
     */
    fun validateCustomer(requestConfig: RequestConfig?, validateCustomerParamsRequestData: ValidateCustomerParamsRequestData)
}
