/*
 * Success callback that delivers the benefits as an array of AdvantageResponseData; it has no
 * default body, so implementers must define it.
 */
package pt.inm.edenred.presenters.listeners.benefits

import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IBenefitsPresenterListener : IPresenterListener {
    open fun onRequestBenefitsListSuccess(benefits: Array<AdvantageResponseData>)
}
