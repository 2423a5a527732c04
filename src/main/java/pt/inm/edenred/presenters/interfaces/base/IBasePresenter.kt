package pt.inm.edenred.presenters.interfaces.base

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

/**
 * What a screen sees of a presenter: the requests it can cancel or retry, and the loader, root view
 * and error callbacks, which it passes on from the interactor to the presenter listener.
 */
interface IBasePresenter<out PL : IPresenterListener, out IL : IInteractorListener, I : IBaseInteractor<out IL>> {

    /**
     * The screen's listener; every loader, root view and error call below goes straight to it.
     */
    val presenterListener: PL
    val requestContextGroup: String
    var interactor: I

    /**
     * Cancelling and retrying are left wholly to the interactor; the presenter keeps no request
     * state of its own.
     */
    fun cancelAllRunningRequests() {
        interactor.cancelAllRunningRequests()
    }

    fun retryFailedRequests() {
        interactor.retryFailedRequests()
    }

    fun showLoader() {
        presenterListener.showLoader()
    }

    fun hideLoader() {
        presenterListener.hideLoader()
    }

    fun showRootView(config: RequestConfig) {
        presenterListener.showRootView(config)
    }

    fun hideRootView(config: RequestConfig) {
        presenterListener.hideRootView(config)
    }

    fun showError(config: RequestConfig, e: EdenredRequestError) {
        presenterListener.showError(config, e)
    }
}
