package pt.inm.edenred.interactors.listeners.base

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError

/**
 * Base listener every interactor listener extends, covering loader, root view and error display.
 */
interface IInteractorListener {

    /**
     * Hides the loader
     */
    fun hideLoader()

    /**
     * Hides the root view of the view controller from which this interactor received it's request.
     * Use this value in order to know which technique to use to hide the root view.
     *
     * @param   [requestConfig] The request configuration of loader interface settings
     */
    fun hideRootView(requestConfig: RequestConfig)

    /**
     * Shows an error to the user
     *
     * @param   [requestConfig]      The request configuration of loader interface settings
     * @param   [edenredRequestError] The error data object of exact error thrown by the API service
     */
    fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError)

    /**
     * Shows the loader
     */
    fun showLoader()

    /**
     * Shows the root view of the view controller from which this interactor received it's request.
     * Use this value in order to know which technique to use to show the root view.
     *
     * @param   [requestConfig] The request configuration of loader interface settings
     */
    fun showRootView(requestConfig: RequestConfig)

}
