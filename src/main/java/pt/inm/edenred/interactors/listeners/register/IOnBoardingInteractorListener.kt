package pt.inm.edenred.interactors.listeners.register

import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * The success callback returns the customer data as updated by the server after onboarding is
 * applied.
 */
interface IOnBoardingInteractorListener: IInteractorListener{
    /**
     * Notifies the client that the {@link CustomerResponseData}, that contains the Customer
     * information for the onboarding interactorListener
     * was received with success
     */
    fun onApplyOnBoardingSuccess(customerResponseData: CustomerResponseData)
}
