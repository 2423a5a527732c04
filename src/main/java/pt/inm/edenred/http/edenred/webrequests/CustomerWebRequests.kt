/*
 * Sends customer account requests: creating a customer with a request body, confirming an email
 * address, and confirming a card association. Creation passes 1 together with the request data and
 * its class. Both confirmations pass 0 and carry their values only in the path. Each method
 * discards the builder startRequest returns, so callers get no handle on the request.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests

class CustomerWebRequests(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {
    companion object {
        private const val CREATE_PATH_PART: String = "create"
        private const val CONFIRM_PATH_PART: String = "confirm"
        private const val CONFIRMATION_ASSOCIATION: String = "confirmassociation"
    }

    public fun createCustomer(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, customerCreateRequestData: CustomerCreateRequestData, requestListener: EdenredRequestListener<CreateCustomerResponseData>): Unit {
        this.startRequest(context, webRequest, initUrl(CREATE_PATH_PART).toString(), 1, customerCreateRequestData, CustomerCreateRequestData::class.java, requestListener, CreateCustomerResponseData::class.java)
    }

    public fun confirmEmail(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, email: String, code: String, requestListener: EdenredRequestListener<Void?>): Unit {
        // Path parts follow the order confirm, MOBILE, email, code. The response class is Void, so
        // the listener's value is typed Void?.
        this.startRequest(context, webRequest, initUrl(CONFIRM_PATH_PART, "MOBILE", email, code).toString(), 0, requestListener, Void::class.java)
    }

    fun confirmationCardAssociation(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, userId: String, code: String, res: String, requestListener: EdenredRequestListener<ConfirmationCardAssociationResponseData>): Unit {
        // res is the last path part, after userId and code, giving the order confirmassociation,
        // MOBILE, userId, code, res.
        this.startRequest(context, webRequest, initUrl(CONFIRMATION_ASSOCIATION, "MOBILE", userId, code, res).toString(), 0, requestListener, ConfirmationCardAssociationResponseData::class.java)
    }

}
