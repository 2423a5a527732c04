/*
 * Validates a customer by sending ValidateCustomerParamsRequestData through the interactor with an
 * optional RequestConfig. The interactor answers on this presenter, which is also its listener,
 * through onValidateCustomerSuccess. The response then goes, unchanged, to the presenter listener.
 * Only the success path is overridden in this class.
 */
package pt.inm.edenred.presenters.implementations.validateCustomer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor
import pt.inm.edenred.interactors.listeners.validateCustomer.IValidateCustomerInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.validateCustomer.IValidateCustomerPresenter
import pt.inm.edenred.presenters.listeners.validateCustomer.IValidateCustomerPresenterListener

/**
 * This class implements both the presenter interface used by the view and the interactor listener
 * interface used for results.
 */
class ValidateCustomerPresenter(presenterListener: IValidateCustomerPresenterListener,
                                requestContextGroup: String) :

        BasePresenter<IValidateCustomerPresenterListener,
                IValidateCustomerInteractorListener,
                IValidateCustomerInteractor>(presenterListener, requestContextGroup), IValidateCustomerPresenter, IValidateCustomerInteractorListener {
    //<editor-fold desc="Public methods">
    override fun onValidateCustomerSuccess(validateCustomerParamsResponseData: ValidateCustomerParamsResponseData) {
        // The response data is passed through as is, with no checks or mapping.
        presenterListener.onValidateCustomerSuccess(validateCustomerParamsResponseData)
    }

    /**
     * Here the config comes first and the data second, the reverse of the suggestion presenter.
     * The same order is kept when calling the interactor.
     */
    override fun validateCustomer(requestConfig: RequestConfig?,
                                  validateCustomerParamsRequestData: ValidateCustomerParamsRequestData) {
        interactor.validateCustomer(requestConfig, validateCustomerParamsRequestData)
    }

    /**
     * Returning this makes onValidateCustomerSuccess the place where the interactor's results
     * arrive.
     */
    override fun getInteractorListener(): ValidateCustomerPresenter = this

    /**
     * The inject overload is picked from the static type ValidateCustomerPresenter.
     */
    override fun injectDependencies(component: InteractorComponent) = component.inject(this)
    //</editor-fold>

}
