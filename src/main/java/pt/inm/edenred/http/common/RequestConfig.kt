package pt.inm.edenred.http.common

/**
 * How a request shows itself on screen: whether it shows the loader, hides the root view while it
 * runs, and how its error is shown. requestId lets a screen tell apart the answers of requests that
 * share a listener. The other flags are the screens' wishes for caching, background and pull-to-refresh requests.
 */
class RequestConfig(
    var showLoader: Boolean = true,
    var hideRootView: Boolean = false,
    var showError: Boolean = true,
    var requestId: String? = null,
    var showErrorStateView: Boolean = false,
    var nSecondsToCacheIfEnabled: String? = null,
    var cancelable: Boolean = true,
    var showErrorDialog: Boolean = true,
    var allowCache: Boolean = false,
    var showEmptyStateOnError: Boolean = false,
    var showLoadingInEmptyState: Boolean = false,
    var isSilent: Boolean = false,
    var isBackgroundRequest: Boolean = false,
    var withLoader: Boolean = true,
    var showErrorMessage: Boolean = true,
    var executePullRequest: Boolean = false
) {
    /**
     * Only the first five fields appear; the other flags are left out of the text.
     */
    override fun toString(): String =
        "RequestConfig(showLoader=$showLoader, hideRootView=$hideRootView, showError=$showError, requestId=$requestId, " +
                "showErrorStateView=$showErrorStateView)"
}
