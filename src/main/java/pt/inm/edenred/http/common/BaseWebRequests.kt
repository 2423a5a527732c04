/*
 * Gives concrete request classes a shared way to build URLs and start requests through the
 * subclass's request manager. A URL starts from the constructor's endpoint, then the path segments
 * and the subclass's common query parameters are added. Both startRequest overloads set up the
 * builder with headers and a listener, start it, and then return it.
 */
package pt.inm.edenred.http.common

import pt.inm.edenred.helpers.addCommonQueryParams
import pt.inm.edenred.helpers.initUrl
import pt.inm.webrequests.IRequestBuilder
import pt.inm.webrequests.callbacks.RequestListener
import pt.inm.webrequests.callbacks.ResponseValidator
import pt.inm.webrequests.utils.DLog

abstract class BaseWebRequests<WebRequest, WebRequestContext, RequestManager, RE : RequestError, HeaderResponseData>(endpoint: String)
    where WebRequest : BaseWebRequest,
          WebRequestContext : IBaseWebRequestsContext<RE>,
          RequestManager : pt.inm.webrequests.RequestManager<WebRequestContext, WebRequest, HeaderResponseData> {

    protected val endpoint = endpoint
    abstract val commonQueryParams: Map<String, String>
    abstract val requestManager: RequestManager

    /**
     * Mutable map used as the default headers for every request started by this instance.
     */
    protected val headers = HashMap<String, String>()

    protected fun <T, S> startRequest(context: WebRequestContext, webRequest: WebRequest, urlString: String, method: Int,
                                      requestData: S?, requestDataClass: Class<S>, requestListener: RequestListener<WebRequestContext, WebRequest, HeaderResponseData, T>,
                                      responseDataClass: Class<*>, responseValidator: ResponseValidator<WebRequestContext, WebRequest, HeaderResponseData>? = null,
                                      headers: HashMap<String, String> = this.headers): IRequestBuilder<WebRequest> =
            requestManager.buildRequest(context, webRequest, urlString, method)
                    .withHeaders(headers)
                    .withResponseValidator(responseValidator)
                    .withRequestListener(requestListener, responseDataClass)
                    .withRequestEntity(requestData, requestDataClass)
                    .apply { startRequest() }

    /**
     * Overload for requests with no body and no validator; it always sends the instance headers.
     */
    protected fun <T> startRequest(context: WebRequestContext, webRequest: WebRequest, urlString: String, method: Int,
                                   requestListener: RequestListener<WebRequestContext, WebRequest, HeaderResponseData, T>,
                                   responseDataClass: Class<*>): IRequestBuilder<WebRequest> =
            requestManager.buildRequest(context, webRequest, urlString, method)
                    .withHeaders(headers)
                    .withRequestListener(requestListener, responseDataClass)
                    .apply { startRequest() }

    protected fun initUrl(vararg paths: String): StringBuilder =
            StringBuilder().apply {
                // This calls the imported helper, not this method: endpoint and paths go in first,
                // then the common query parameters.
                initUrl(endpoint, paths)
                addCommonQueryParams(commonQueryParams)
            }

    /**
     * Returns the same map sent with outgoing requests, so a caller's changes apply to later
     * requests.
     */
    fun getResponseHeaders(): HashMap<String, String> {
        DLog.d("DeviceHelper", "Headers: $headers")
        return headers
    }
}
