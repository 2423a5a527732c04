package pt.inm.edenred.interactors.listeners.validateCustomer

import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the server response for the validate or invalidate request.
 */
interface IValidateCustomerInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the request to validate/invalidate the customer was sent with success
     */
    fun onValidateCustomerSuccess(validateCustomerParamsResponseData: ValidateCustomerParamsResponseData)

}
