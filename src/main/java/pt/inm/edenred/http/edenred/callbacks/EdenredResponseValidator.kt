/*
 * Describes the shape of this API's responses to the library validator. It reads the body from
 * "data" and gives no header name.
 */
package pt.inm.edenred.http.edenred.callbacks

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.webrequests.callbacks.ResponseValidator

class EdenredResponseValidator :
    ResponseValidator<
            IEdenredWebRequestsContext,
            EdenredWebRequest,
            EdenredHeaderResponseData
            >() {
    // The Nothing? return type means this can only ever be null.
    override fun getHeaderNameFromResponse(): Nothing? = null

    override fun getBodyNameFromResponse(): String = "data"

    // Every header is accepted, even when the context, header and request are all null.
    override fun headerIsValid(
        webRequestsContext: IEdenredWebRequestsContext?,
        edenredHeaderResponse: EdenredHeaderResponseData?,
        webRequest: EdenredWebRequest?
    ): Boolean = true
}
