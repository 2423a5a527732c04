/*
 * Declares a one-operation interactor contract for submitting extra customer details, tied to its
 * listener type through the IBaseInteractor type argument.
 */
package pt.inm.edenred.interactors.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener

/**
 * The CustomerRequestData must not be null; only the config may be null, and it has no default.
 */
interface IAddAdditionalCustomerInformationInteractor :
    IBaseInteractor<IAddAdditionalCustomerInformationInteractorListener> {
    /**
     * The customer data is required; the request config may be null.
     */
    fun requestAddAdditionalCustomerInformation(
        customerRequestData: CustomerRequestData,
        requestConfig: RequestConfig?
    )
}
