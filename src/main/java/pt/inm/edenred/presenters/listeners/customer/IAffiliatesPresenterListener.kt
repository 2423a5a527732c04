/*
 * Success callback for affiliates with an empty default body; the AffiliatesResponseData may be
 * null, so overrides must handle that case.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IAffiliatesPresenterListener : IPresenterListener {
    open fun onRequestAffiliatesSuccess(responseData: AffiliatesResponseData?) {}
}
