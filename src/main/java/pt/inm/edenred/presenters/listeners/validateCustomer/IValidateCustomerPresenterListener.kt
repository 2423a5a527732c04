/*
 * Callback contract invoked with the returned customer validation parameters once customer
 * validation succeeds, so implementers get that data directly.
 */
package pt.inm.edenred.presenters.listeners.validateCustomer

import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IValidateCustomerPresenterListener : IPresenterListener {
    fun onValidateCustomerSuccess(validateCustomerParamsResponseData: ValidateCustomerParamsResponseData)
}
