/*
 * Links a request's lifecycle to the screen's loader and root view. On start, the request's config
 * may show the loader or hide the root view. On finish, each effect is undone only when no running
 * request in the same context group still needs it. The list of running requests comes from the
 * request manager passed to the constructor.
 */
package pt.inm.edenred.http.common

import pt.inm.webrequests.callbacks.HandleRequestCallbacks
import pt.inm.webrequests.utils.DLog

abstract class BaseHandleRequestCallbacks<WebRequest, WebRequestContext, RequestManager, RE : RequestError, HeaderResponseData>(private val requestManager: RequestManager)
    : HandleRequestCallbacks<WebRequestContext, WebRequest, HeaderResponseData>()
    where WebRequest : BaseWebRequest,
          WebRequestContext : IBaseWebRequestsContext<RE>,
          RequestManager : pt.inm.webrequests.RequestManager<WebRequestContext, WebRequest, HeaderResponseData> {

    /**
     * Uses the runtime subclass name, so each concrete subclass logs under its own tag.
     */
    private val logTag = javaClass.simpleName

    override fun onRequestStart(webRequestContext: WebRequestContext, webRequest: WebRequest) {
        DLog.d(logTag, "onRequestStart context = [ %s ] request = [ %s ]".format(webRequestContext, webRequest))

        val requestConfig = webRequest.requestConfig

        if (requestConfig.showLoader) {
            webRequestContext.showLoader()
        }
        if (requestConfig.hideRootView) {
            webRequestContext.hideRootView(requestConfig)
        }
    }

    override fun onRequestFinish(webRequestContext: WebRequestContext, webRequest: WebRequest) {
        DLog.d(logTag, "onRequestFinish context = [ %s ] request = [ %s ]".format(webRequestContext, webRequest))
        tryDismissLoader(webRequestContext, webRequest)
    }

    // The loader and root view are only restored when no running request of the same group still needs them.
    private fun tryDismissLoader(webRequestContext: WebRequestContext, webRequest: WebRequest) {
        var hideLoader = true
        var showRootView = true

        // Only requests that showed a loader or hid the root view trigger cleanup.
        if (webRequest.requestConfig.showLoader || webRequest.requestConfig.hideRootView) {
            val runningRequests = requestManager.webRequestManager.getRunningWebRequestsInContextGroup(webRequest.contextGroup)

            // any stops once both flags are false, because no later request can change either
            // outcome; its Boolean result is ignored.
            runningRequests.any {
                if (it.requestConfig.showLoader && hideLoader) {
                    hideLoader = false
                }

                if (it.requestConfig.hideRootView && showRootView) {
                    showRootView = false
                }

                // Example: the first running request shows a loader but keeps the root view.
                // hideLoader becomes false, this returns false, and the scan goes on looking for a
                // request that hides the root view.
                !(hideLoader || showRootView)
            }

            if (hideLoader) {
                webRequestContext.hideLoader()
            }

            if (showRootView) {
                webRequestContext.showRootView(webRequest.requestConfig)
            }
        }
    }
}
