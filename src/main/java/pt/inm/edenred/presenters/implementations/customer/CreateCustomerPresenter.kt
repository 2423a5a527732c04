/*
 * Relays a create-customer request to its interactor and passes the created customer data to its
 * listener. requestCreateCustomer forwards the request data and the optional config by name to
 * getInteractor(). On success, the interactor's onCreateCustomerSuccess is mapped to the listener
 * method onSuccessCreateCustomer, which has a different name. The class implements the interactor
 * listener and returns this from getInteractorListener.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor
import pt.inm.edenred.interactors.listeners.customer.ICreateCustomerInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.ICreateCustomerPresenter
import pt.inm.edenred.presenters.listeners.customer.ICreateCustomerPresenterListener

/**
 * The CreateCustomerPresenter is used to communicate between the CreateCustomerInteractor and
 * its presenter listener.
 *
 *
 * @see CreateCustomerInteractor
 * @see BasePresenter
 */

class CreateCustomerPresenter(presenterListener:ICreateCustomerPresenterListener, requestContextGroup:String)
    : BasePresenter<ICreateCustomerPresenterListener, ICreateCustomerInteractorListener, ICreateCustomerInteractor>( presenterListener = presenterListener, requestContextGroup = requestContextGroup), ICreateCustomerPresenter, ICreateCustomerInteractorListener {

    override fun injectDependencies(component: InteractorComponent) {
        // Resolves to the inject overload for CreateCustomerPresenter.
        component.inject(this)
    }

    override fun onCreateCustomerSuccess(createCustomerResponseData: CreateCustomerResponseData) {
        // Callback names differ across this boundary: the interactor calls
        // onCreateCustomerSuccess, and the listener receives onSuccessCreateCustomer, so a rename
        // on either side only needs to change this line.
        getPresenterListener().onSuccessCreateCustomer(createCustomerResponseData)
    }

    override fun requestCreateCustomer(customerCreateRequestData: CustomerCreateRequestData, requestConfig: RequestConfig?) {
        // The request object passes through as the same instance, and a null requestConfig passes
        // through as null.
        getInteractor().requestCreateCustomer(customerCreateRequestData = customerCreateRequestData, requestConfig = requestConfig)
    }

    override fun getInteractorListener(): CreateCustomerPresenter {
        // Valid because CreateCustomerPresenter implements ICreateCustomerInteractorListener.
        return this
    }
}
