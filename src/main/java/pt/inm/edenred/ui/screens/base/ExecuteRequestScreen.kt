/*
 * Base activity for screens that run requests through presenters. It inflates the subclass layout
 * into a shared frame, collects the subclass presenters, and builds an error-state manager whose
 * retry button replays failed requests. Presenters call back through IPresenterListener to toggle
 * the loader, hide or show the content, and report errors, which go to handleError along with the
 * error manager. On destroy, every registered presenter cancels its running requests. Because
 * doInitializations is final, subclasses customise the screen only through the layout, presenter
 * and initialization hooks.
 */
package pt.inm.edenred.ui.screens.base

import android.view.LayoutInflater
import android.view.View
import kotlinx.android.synthetic.main.screen_execute_request.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.handleError
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.views.ErrorStateView
import pt.inm.webrequests.utils.DLog

abstract class ExecuteRequestScreen : Screen(), IPresenterListener {
    private lateinit var implementationRootView: View
    private lateinit var presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>
    private lateinit var errorStateManager: ErrorStateManager

    open fun getExecuteRequestErrorStateView(): ErrorStateView = findViewById<ErrorStateView>(R.id.executeRequestErrorStateView)

    final override fun getLayoutResourceId() = R.layout.screen_execute_request

    /**
     * Order matters: the content view must exist before subclass initialization reads its views,
     * and presenters and errorStateManager must be set before any callback uses them, since both
     * are lateinit.
     */
    final override fun doInitializations() {
        // Inflating with attachToRoot false and adding at index 0 places the content first among
        // the frame's children, so it is drawn beneath the shared siblings.
        implementationRootView = LayoutInflater.from(this).inflate(getExecuteRequestLayoutResourceId(), executeRequestRootView, false)
        executeRequestRootView.addView(implementationRootView, 0)
        presenters = ArrayList()
        initPresenters(presenters)
        errorStateManager = ErrorStateManager(this, getExecuteRequestErrorStateView(), getHideViewsWhenErrorIsVisible()) { onRetryButtonClicked() }
        doExecuteRequestInitializations()
    }

    open fun getHideViewsWhenErrorIsVisible(): List<View>? = null

    protected abstract fun getExecuteRequestLayoutResourceId(): Int

    protected fun getRequestContextGroup() = this.toString()

    // Most subclasses read the group as a property; the JVM name keeps it apart from the function.
    protected val requestContextGroup: String @JvmName("requestContextGroupProperty") get() = getRequestContextGroup()

    protected abstract fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>)

    protected abstract fun doExecuteRequestInitializations()

    private fun cancelAllRunningRequests() {
        presenters.forEach { it.cancelAllRunningRequests() }
    }

    override fun showLoader() {
        loader?.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        loader?.visibility = View.GONE
    }

    override fun hideRootView(requestConfig: RequestConfig) {
        implementationRootView.gone()
        getExecuteRequestErrorStateView().gone()
    }

    /**
     * The error view is shown again only if the manager still holds an error, which undoes the
     * hide from hideRootView.
     */
    override fun showRootView(requestConfig: RequestConfig) {
        implementationRootView.visible()
        if (errorStateManager.isShowingError()) {
            getExecuteRequestErrorStateView().visible()
        }
    }

    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        DLog.e(logTag, "requestConfig = $requestConfig edenredRequestError = $edenredRequestError")
        handleError(this, requestConfig, edenredRequestError, errorStateManager)
    }

    open fun onRetryButtonClicked() {
        errorStateManager.hide()
        presenters.forEach { it.retryFailedRequests() }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAllRunningRequests()
    }
}
