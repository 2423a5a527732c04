/*
 * Declares the presenter contract for validating a customer, tying the validate-customer presenter
 * listener, interactor listener and interactor together through IBasePresenter's three type
 * parameters.
 */
package pt.inm.edenred.presenters.interfaces.validateCustomer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor
import pt.inm.edenred.interactors.listeners.validateCustomer.IValidateCustomerInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.validateCustomer.IValidateCustomerPresenterListener

interface IValidateCustomerPresenter : IBasePresenter<IValidateCustomerPresenterListener, IValidateCustomerInteractorListener, IValidateCustomerInteractor> {

    /**
     * requestConfig comes first with a null default, so a caller that omits it must pass
     * validateCustomerParamsRequestData by name.
     */
    fun validateCustomer(requestConfig: RequestConfig? = null, validateCustomerParamsRequestData: ValidateCustomerParamsRequestData)

}
