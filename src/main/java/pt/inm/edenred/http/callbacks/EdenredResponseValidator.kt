/*
 * Accepts every response header after passing it to an optional callback, so the callback can read
 * the header but never reject it. The body is read from the "data" field, and the header name is
 * null.
 */
package pt.inm.edenred.http.callbacks

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.webrequests.callbacks.ResponseValidator

class EdenredResponseValidator(private val headerFilter: ((EdenredHeaderResponseData) -> Unit)? = null)
    : ResponseValidator<IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData>() {

    override fun headerIsValid(webRequestContext: IEdenredWebRequestsContext,
                               headerResponse: EdenredHeaderResponseData,
                               webRequest: EdenredWebRequest): Boolean {
        // With no filter given, the header is simply accepted; the result is true either way.
        headerFilter?.invoke(headerResponse)

        return true
    }

    override fun getBodyNameFromResponse() = "data"

    override fun getHeaderNameFromResponse(): Nothing? = null
}
