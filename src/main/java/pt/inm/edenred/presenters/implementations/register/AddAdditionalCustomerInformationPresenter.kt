/*
 * Carries a request that adds customer details from the view layer to an interactor, then relays
 * the interactor's success result back to the view. The class implements both the presenter
 * interface the caller uses and the interactor listener interface. A request therefore leaves
 * through the inherited interactor, and the resulting CustomerResponseData returns through the
 * success callback to the inherited presenterListener.
 */
package pt.inm.edenred.presenters.implementations.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.register.IAddAdditionalCustomerInformationPresenter
import pt.inm.edenred.presenters.listeners.register.IAddAdditionalCustomerInformationPresenterListener

class AddAdditionalCustomerInformationPresenter(
        presenterListener: IAddAdditionalCustomerInformationPresenterListener,
        requestContextGroup: String) :
        BasePresenter<IAddAdditionalCustomerInformationPresenterListener, IAddAdditionalCustomerInformationInteractorListener, IAddAdditionalCustomerInformationInteractor>(
                presenterListener, requestContextGroup), IAddAdditionalCustomerInformationPresenter, IAddAdditionalCustomerInformationInteractorListener {

    /**
     * Passes this presenter to the InteractorComponent. The inject overload is chosen by the
     * argument's static type, which is this class.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    /**
     * Narrowing the return type to this class works because the class implements
     * IAddAdditionalCustomerInformationInteractorListener, the base class's second type parameter.
     */
    override fun getInteractorListener(): AddAdditionalCustomerInformationPresenter {
        return this
    }

    /**
     * The data and the possibly null requestConfig are passed through unchanged. The method
     * returns nothing, so the outcome is seen only in the callback below.
     */
    override fun requestAddAdditionalCustomerInformation(customerRequestData: CustomerRequestData, requestConfig: RequestConfig?) {
        interactor.requestAddAdditionalCustomerInformation(customerRequestData, requestConfig)
    }

    override fun onRequestAddAdditionalCustomerInformationSuccess(customerResponseData: CustomerResponseData) {
        presenterListener.onRequestAddAdditionalCustomerInformationSuccess(customerResponseData)
    }
}
