/*
 * Callback contract that delivers a terms-and-conditions response when a request for one type of
 * terms succeeds.
 */
package pt.inm.edenred.presenters.listeners.termsAndConditions

import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ITermsAndConditionsPresenterListener : IPresenterListener {

    fun onRequestTermsAndConditionsByTypeSuccess(termsAndResponseData: TermConditionResponseData)

}
