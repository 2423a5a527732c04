package pt.inm.edenred.interactors.listeners.termsAndConditions

import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the terms and conditions for the type that was requested.
 */
interface ITermsAndConditionsInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the appropriate {@link TermConditionResponseData}
     * was received from the server with success
     */
    fun onRequestTermsAndConditionsByTypeSuccess(termConditionResponseData: TermConditionResponseData)

}
