/*
 * Sets up response validation for Mygon calls: no header name is given, the body name is "data",
 * and every header is accepted.
 */
package pt.inm.edenred.http.mygon.callbacks

import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.webrequests.callbacks.ResponseValidator

class MygonResponseValidator : ResponseValidator<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>() {

    /**
     * The Nothing? return type allows only null.
     */
    override fun getHeaderNameFromResponse(): Nothing? = null

    override fun getBodyNameFromResponse(): String = "data"

    /**
     * Returns true for any context, header and request, nulls included.
     */
    override fun headerIsValid(webRequestContext: IMygonWebRequestsContext?, edenredHeaderResponse: MygonHeaderResponseData?, webRequest: MygonWebRequest?): Boolean {
        return true
    }

}
