/*
 * Screen-side contract the request callbacks drive: loader visibility, root-view visibility keyed
 * by RequestConfig, and showing typed errors.
 */
package pt.inm.edenred.http.common

import pt.inm.webrequests.RequestManager

interface IBaseWebRequestsContext<RE : RequestError> : RequestManager.WebRequestContext {

    fun showLoader()

    fun hideLoader()

    fun hideRootView(requestConfig: RequestConfig)

    fun showRootView(requestConfig: RequestConfig)

    fun showError(requestConfig: RequestConfig, error: RE)
}
