package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for card terms and conditions, delivered as an array.
 */
interface ICardTermConditionsInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful get card terms and conditions request
     *
     * @param   [terms] The terms and conditions for card
     */
    fun onRequestCardTermsConditionsSuccess(terms: Array<TermConditionResponseData>)

}
