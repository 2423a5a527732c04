/*
 * Turns each failure reported by the request library into an app error type, builds the error
 * through the subclass's getRequestError, and passes it to the context's showError. Server,
 * connection and parse failures also send details to the application's crash logging. Checksum and
 * already-running cases only log locally after the base handling. Subclasses choose the concrete
 * RE and how header data and response code shape it.
 */
package pt.inm.edenred.http.common

import javax.net.ssl.SSLException

import pt.inm.edenred.EdenredApplication
import pt.inm.webrequests.callbacks.HandleRequestError
import pt.inm.webrequests.callbacks.ResponseError
import pt.inm.webrequests.exceptions.WebRequestsParseException
import pt.inm.webrequests.utils.DLog

abstract class BaseHandleRequestError<RE : RequestError, HeaderResponseData> : HandleRequestError<IBaseWebRequestsContext<RE>, BaseWebRequest, HeaderResponseData>() {
    companion object {
        /**
         * Named after the library's HandleRequestError class, not the subclass, so every subclass
         * shares one log tag.
         */
        val TAG: String = HandleRequestError::class.java.simpleName
    }

    override fun onRequestError(webRequestContext: IBaseWebRequestsContext<RE>, responseError: ResponseError<HeaderResponseData>, webRequest: BaseWebRequest) {
        DLog.d(TAG, "onRequestError()")

        // Only this path passes the response header and code; the other paths use the defaults of
        // null and 0.
        val requestError = getRequestError(RequestErrorType.SERVER_ERROR, responseError.responseHeader, responseError.responseCode)

        webRequestContext.showError(webRequest.requestConfig, requestError)

        // When the error or its cause is missing, nothing is sent to crash logging.
        webRequest.requestError?.cause?.let {
            EdenredApplication.instance.logExceptionToFabric(it)
        }
    }

    override fun onRequestTimeout(webRequestContext: IBaseWebRequestsContext<RE>, webRequest: BaseWebRequest) {
        super.onRequestTimeout(webRequestContext, webRequest)

        DLog.d(TAG, "onRequestTimeout()")

        val requestError = getRequestError(RequestErrorType.TIMEOUT_ERROR)

        webRequestContext.showError(webRequest.requestConfig, requestError)
    }

    override fun onInternetConnectionError(webRequestContext: IBaseWebRequestsContext<RE>, webRequest: BaseWebRequest) {
        super.onInternetConnectionError(webRequestContext, webRequest)
        DLog.d(TAG, "onInternetConnectionError() " + webRequest.requestError.cause)

        EdenredApplication.instance.logExceptionToFabric(webRequest.requestError.cause)

        // An SSLException cause is reported as SSL_ERROR; any other cause counts as a connection
        // failure.
        val requestError = if ((webRequest.requestError.cause is SSLException)) {
            getRequestError(RequestErrorType.SSL_ERROR)
        } else {
            getRequestError(RequestErrorType.INTERNET_CONNECTION_ERROR)
        }

        webRequestContext.showError(webRequest.requestConfig, requestError)
    }

    override fun onParseError(webRequestContext: IBaseWebRequestsContext<RE>, webRequest: BaseWebRequest, ex: WebRequestsParseException) {
        super.onParseError(webRequestContext, webRequest, ex)
        DLog.e(TAG, "onParseError()")

        EdenredApplication.instance.run {
            // ex.response and the request URL are logged before the exception, so the report
            // carries the text that failed to parse.
            logMessageToFabric(ex.response)
            webRequest.request?.let { logMessageToFabric("Url = " + it.url) }
            logExceptionToFabric(ex)
        }

        val requestError = getRequestError(RequestErrorType.PARSE_ERROR)

        webRequestContext.showError(webRequest.requestConfig, requestError)
    }

    override fun onChecksumError(webRequestContext: IBaseWebRequestsContext<RE>, webRequest: BaseWebRequest) {
        super.onChecksumError(webRequestContext, webRequest)
        DLog.d(TAG, "onChecksumError()")
    }

    override fun onRequestAlreadyRunning(webRequestContext: IBaseWebRequestsContext<RE>, webRequest: BaseWebRequest) {
        super.onRequestAlreadyRunning(webRequestContext, webRequest)
        DLog.d(TAG, "onRequestAlreadyRunning()")
    }

    /**
     * The defaults let the timeout, connection and parse paths pass only a type.
     */
    abstract fun getRequestError(requestErrorType: RequestErrorType, headerResponseData: HeaderResponseData? = null, responseCode: Int = 0): RE

}
