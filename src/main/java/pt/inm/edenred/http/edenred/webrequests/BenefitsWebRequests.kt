/*
 * Fetches the list of advantages and builds the image URL for a single advantage, using initUrl
 * from EdenredBaseWebRequests in both cases. The list request goes through startRequest with no
 * request data; the image URL is only returned as a string and is not sent here.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.helpers.addQueryParam
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.AdvantageResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

class BenefitsWebRequests(endPoint: String,
                          webRequestsContainer: EdenredWebRequestsContainer) :
    EdenredBaseWebRequests(endPoint, webRequestsContainer) {

    /**
     * Uses initUrl with no path part and the startRequest overload that takes no request data.
     * Unlike the authentication calls, it returns the IRequestBuilder to the caller.
     */
    fun getBenefitsList(context: IEdenredWebRequestsContext,
                        webRequest: EdenredWebRequest,
                        requestListener: EdenredRequestListener<Array<AdvantageResponseData>>): IRequestBuilder<EdenredWebRequest> {


        val urlBuilder= initUrl()

        // 0 is the request method code for fetching the list
        return startRequest(context,
            webRequest, urlBuilder.toString(),
            0, requestListener,
            Array<AdvantageResponseData>::class.java)

    }

    fun getAdvantageImageUrl(id: Int) : String {

        // For id 42 the parts passed are "42" and then "image", in that order.
        val urlBuilder = initUrl(id.toString(), IMAGE_PATH)

        // Reads authenticationToken when this method runs, so a URL built before the token is set
        // carries whatever value it held then.
        urlBuilder.addQueryParam("Authorization", authenticationToken)

        return urlBuilder.toString()

    }

    companion object {

        private const val IMAGE_PATH = "image"
    }

}
