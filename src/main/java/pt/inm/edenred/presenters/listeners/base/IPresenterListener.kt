/*
 * Base callbacks that every other listener here extends: showing and hiding a loader, showing and
 * hiding the root view for a given RequestConfig, and reporting an EdenredRequestError; none of
 * them has a default body, so every implementer must define all five.
 */
package pt.inm.edenred.presenters.listeners.base

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError

interface IPresenterListener {
    open fun showLoader()
    open fun hideLoader()
    open fun showRootView(requestConfig: RequestConfig)
    open fun hideRootView(requestConfig: RequestConfig)
    open fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError)
}
