/*
 * Base request with a mutable RequestConfig, defaulting to a new one per request.
 */
package pt.inm.edenred.http.common

import pt.inm.webrequests.WebRequest

abstract class BaseWebRequest(context: String, contextGroup: String, id: Int, var requestConfig: RequestConfig = RequestConfig())
    : WebRequest(context, id, contextGroup)
