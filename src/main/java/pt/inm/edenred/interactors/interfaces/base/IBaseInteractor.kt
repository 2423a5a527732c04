/*
 * Base contract giving each interactor a typed listener, request-context keys, and hooks to cancel
 * or retry its requests.
 */
package pt.inm.edenred.interactors.interfaces.base

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IBaseInteractor<IL : IInteractorListener> {
    var interactorListener: IL
    /**
     * Defaults to toString(), so an implementation that overrides toString also changes this key.
     */
    val requestContext
        get() = this.toString()
    var requestContextGroup: String?

    fun cancelAllRunningRequests()
    fun retryFailedRequests()
}
