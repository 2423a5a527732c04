/*
 * Success callback that delivers the card terms and conditions as an array of
 * TermConditionResponseData; it has no default body, so implementers must define it.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardTermConditionsPresenterListener : IPresenterListener {
    open fun onRequestCardTermsConditionsSuccess(terms: Array<TermConditionResponseData>)
}
