/*
 * Declares the presenter contract for sending extra customer details: callers pass a
 * CustomerRequestData, and IBasePresenter ties the presenter to this step's own presenter
 * listener, interactor listener and interactor.
 */
package pt.inm.edenred.presenters.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.register.IAddAdditionalCustomerInformationPresenterListener

interface IAddAdditionalCustomerInformationPresenter : IBasePresenter<IAddAdditionalCustomerInformationPresenterListener, IAddAdditionalCustomerInformationInteractorListener, IAddAdditionalCustomerInformationInteractor> {
    /**
     * requestConfig defaults to null, so callers may leave it out and pass only the customer data.
     */
    fun requestAddAdditionalCustomerInformation(customerRequestData: CustomerRequestData, requestConfig: RequestConfig? = null)
}
