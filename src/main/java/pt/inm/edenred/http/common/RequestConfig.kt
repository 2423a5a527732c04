package pt.inm.edenred.http.common

/**
 * How a request shows itself on screen: whether it shows the loader, hides the root view while it
 * runs, and how its error is shown. requestId lets a screen tell apart the answers of requests that
 * share a listener.
 */
class RequestConfig(
    var showLoader: Boolean = true,
    var hideRootView: Boolean = false,
    var showError: Boolean = true,
    var requestId: String? = null,
    var showErrorStateView: Boolean = false,
    var cancelable: Boolean = true,
    var showErrorDialog: Boolean = true
) {
    override fun toString(): String =
        "RequestConfig(showLoader=$showLoader, hideRootView=$hideRootView, showError=$showError, requestId=$requestId, " +
                "showErrorStateView=$showErrorStateView)"
}
