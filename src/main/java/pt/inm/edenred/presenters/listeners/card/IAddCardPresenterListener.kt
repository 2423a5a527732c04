/*
 * Success callback for adding a card; it receives a CustomerResponseData that may be null, so
 * implementers must handle a missing customer, plus the RequestConfig of the finished request.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IAddCardPresenterListener : IPresenterListener {
    open fun onRequestAddCardSuccess(customerResponseData: CustomerResponseData?, requestConfig: RequestConfig)
}
