/*
 * Validates maps responses with no named body or header parts, and header validation always
 * passes.
 */
package pt.inm.edenred.http.mapsApi.callbacks

import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.webrequests.callbacks.ResponseValidator

class MapsApiResponseValidator : ResponseValidator<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>() {
    /**
     * A Nothing? return can only be null, so no body or header name is ever given to the base
     * validator.
     */
    override fun getBodyNameFromResponse(): Nothing? = null
    override fun getHeaderNameFromResponse(): Nothing? = null
    override fun headerIsValid(
        webRequestsContext: IMapsApiWebRequestsContext,
        edenredHeaderResponse: Unit?,
        webRequest: MapsApiWebRequest
    ): Boolean {
        // No response header is checked; every header is accepted
        return true
    }
}
