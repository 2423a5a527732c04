/*
 * Fetches domain reference lists: products, card statuses, phone number indicatives and the
 * initial actions to check for a customer. Every method passes 0 and builds its path only from
 * companion constants, so none takes caller values besides the context, request and listener. Each
 * response is parsed into an array type, and the builder from startRequest is returned. Two
 * methods declare nullable listener and return types while the others do not, so callers of those
 * two must handle a null builder.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.ProductResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

class DomainWebRequestsEdenred(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {
    companion object {
        private const val CARD_STATUS_PATH_PART: String = "cardstatus"
        private const val PRODUCTS_PATH_PART: String = "products"
        private const val PHONE_NUMBER_PATH_PART: String = "phoneNumber"
        private const val INDICATIVE_PATH_PART: String = "indicatives"
        private const val CHECK_PATH_PART: String = "check"
        private const val INITIAL_ACTIONS_PATH_PART: String = "initialActions"
    }

    fun getDomainProducts(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<ProductResponseData?>?>): IRequestBuilder<EdenredWebRequest?>? {
        // The class passed is the non-null Array<ProductResponseData>, while the listener accepts
        // a nullable array of nullable elements.
        return this.startRequest(context, webRequest, initUrl(PRODUCTS_PATH_PART).toString(), 0, requestListener, Array<ProductResponseData>::class.java)
    }

    fun getDomainCardStatus(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<CardStatusResponseData>>): IRequestBuilder<EdenredWebRequest> {
        return this.startRequest(context, webRequest, initUrl(CARD_STATUS_PATH_PART).toString(), 0, requestListener, Array<CardStatusResponseData>::class.java)
    }

    fun getDomainPhoneNumberIndicatives(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<IndicativesResponseData>>): IRequestBuilder<EdenredWebRequest> {
        // The two parts give the path phoneNumber then indicatives.
        return this.startRequest(context, webRequest, initUrl(PHONE_NUMBER_PATH_PART, INDICATIVE_PATH_PART).toString(), 0, requestListener, Array<IndicativesResponseData>::class.java)
    }

    fun getCustomerCheckInitialActions(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<Array<IndicativesResponseData?>?>): IRequestBuilder<EdenredWebRequest?>? {
        // The response is parsed into IndicativesResponseData elements, the same type the phone
        // indicatives call uses, under the path check then initialActions.
        return this.startRequest(context, webRequest, initUrl(CHECK_PATH_PART, INITIAL_ACTIONS_PATH_PART).toString(), 0, requestListener, Array<IndicativesResponseData>::class.java)
    }

}
