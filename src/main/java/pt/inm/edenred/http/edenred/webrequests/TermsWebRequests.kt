/*
 * Fetches terms and conditions by type: the caller's type string becomes the path part given to
 * initUrl, and startRequest is called with method code 0, no request data and
 * TermConditionResponseData as the response class.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.TermConditionResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

class TermsWebRequests(
    endPoint: String,
    webRequestsContainer: EdenredWebRequestsContainer
) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {

    /**
     * Returns the builder from startRequest to the caller as well as reporting through the
     * listener; typeTerms is used as given with no check, so an empty or unexpected string still
     * produces a request.
     */
    fun termsByType(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        typeTerms: String,
        requestListener: EdenredRequestListener<TermConditionResponseData>
    ): IRequestBuilder<EdenredWebRequest> {

        val urlBuilder = initUrl(typeTerms)

        return startRequest(
            context = context,
            webRequest = webRequest,
            urlString = urlBuilder.toString(),
            method = 0,
            requestListener = requestListener,
            responseDataClass = TermConditionResponseData::class.java
        )
    }
}
