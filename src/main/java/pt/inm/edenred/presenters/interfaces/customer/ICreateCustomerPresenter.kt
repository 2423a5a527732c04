/*
 * Defines the create-customer presenter contract, tying IBasePresenter to its listener and
 * interactor types and adding one customer-creation request.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor
import pt.inm.edenred.interactors.listeners.customer.ICreateCustomerInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.ICreateCustomerPresenterListener

interface ICreateCustomerPresenter :
    IBasePresenter<ICreateCustomerPresenterListener, ICreateCustomerInteractorListener, ICreateCustomerInteractor> {

    /**
     * customerCreateRequestData is required; requestConfig defaults to null, so Kotlin callers can
     * omit it, while Java callers must pass every argument.
     */
    fun  requestCreateCustomer(customerCreateRequestData: CustomerCreateRequestData,
                               requestConfig: RequestConfig? = null)
}
