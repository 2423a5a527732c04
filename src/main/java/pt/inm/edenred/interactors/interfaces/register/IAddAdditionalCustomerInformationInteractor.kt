package pt.inm.edenred.interactors.interfaces.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener

/**
 * Interactor that sends extra customer data during registration; the outcome is delivered to
 * IAddAdditionalCustomerInformationInteractorListener, not returned.
 */
interface IAddAdditionalCustomerInformationInteractor :
    IBaseInteractor<IAddAdditionalCustomerInformationInteractorListener> {
    /**
     * Both arguments are required here, unlike the onboarding and password interactors whose
     * request config may be omitted.
     */
    fun requestAddAdditionalCustomerInformation(
        customerRequestData: CustomerRequestData,
        requestConfig: RequestConfig
    )
}
