package pt.inm.edenred.ui.fragments.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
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
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.ErrorStateView
import pt.inm.webrequests.utils.DLog

/**
 * Wraps the subclass layout inside a shared container that also holds the loader and the error
 * state view, and runs the subclass's presenters against that container.
 */
abstract class ExecuteRequestFragment<S: Screen> : BaseFragment<S>(), IPresenterListener {

    /**
     * Manager that controls the error state and the retry actions.
     */
    private lateinit var errorStateManager: ErrorStateManager

    /**
     * Built fresh in each onCreateView, so presenters added in initPresenters last only for that
     * view's lifetime and are cancelled in onDestroyView.
     */
    private lateinit var presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>

    /**
     * Reference to the implementations view.
     *
     * This is needed because the fragment already has a root ViewGroup that holds the
     * loader and the error state view, and the implementation's layout is inflated
     * and added into it.
     */
    private lateinit var implementationRootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflater the main view on the Execute Request Fragment to hold the loader and
        //  the error state view
        val view = inflater.inflate(R.layout.fragment_execute_request, container, false)
        // Overrides the base onCreateView without calling super, so layoutResourceId is inflated
        // below instead of becoming the root.
        rootView = view as ViewGroup

        // Inflater the implementation view and keep the reference and add
        //  to the Execute Request View in order 0, to be behind all
        implementationRootView = LayoutInflater.from(screen).inflate(
            getLayoutResourceId(),
            rootView,
            false
        )
        // Index 0 puts the subclass view at the bottom of the child order, so the loader and error
        // state view draw above it.
        rootView?.addView(implementationRootView, 0)

        // Must come before initPresenters, which fills this list rather than returning one.
        presenters = ArrayList()
        // Init and add the presenters from the implementation
        this.initPresenters(presenters)

        // Return the root view to the Fragment
        return rootView
    }

    protected abstract fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here, not in onCreateView, because the error state view is looked up through the
        // fragment's view, which is only set once onCreateView has returned.
        errorStateManager = ErrorStateManager(
            screen,
            getExecuteRequestErrorStateView(),
            getHideViewsWhenErrorIsVisible()
        ) {
            onRetryButtonClicked()
        }
    }

    /**
     * The fragment's identity string serves as the group name, so each fragment instance gets its
     * own group.
     */
    protected fun getRequestContextGroup(): String = this.toString()

    // Most subclasses read the group as a property; the JVM name keeps it apart from the function.
    protected val requestContextGroup: String @JvmName("requestContextGroupProperty") get() = getRequestContextGroup()

    override fun showLoader() {
        // view!! throws if called before onCreateView or after onDestroyView, for example when a
        // request finishes late.
        val loader = view!!.findViewById<RelativeLayout>(R.id.loader)
        loader?.visible()
    }

    override fun hideLoader() {
        val loader = view!!.findViewById<RelativeLayout>(R.id.loader)
        loader?.gone()
    }

    /**
     * Returns the error state view
     */
    open fun getExecuteRequestErrorStateView(): ErrorStateView {
        return view!!.findViewById<ErrorStateView>(R.id.fragmentExecuteRequestErrorStateView)
    }

    /**
     * When a request is finnished, with success or fail, the show root view will be
     * call. This method will show the implementation view and show the error state
     * if we are in the error state.
     */
    override fun showRootView(requestConfig: RequestConfig) {
        // Always shows the subclass view; the error view is shown on top only while the manager
        // still reports an error.
        implementationRootView.visible()
        // If we have a error we need to show it
        if (errorStateManager.isShowingError()) {
            getExecuteRequestErrorStateView().visible()
        }
    }

    /**
     * Will be call when a request will run, so we need to hide the implementations
     * view and the error state view
     */
    override fun hideRootView(requestConfig: RequestConfig) {
        implementationRootView.gone()
        getExecuteRequestErrorStateView().gone()
    }

    /**
     * Show error
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        DLog.e(
            logTag,
            "requestConfig = $requestConfig edenredRequestError = $edenredRequestError"
        )
        handleError(
            screen,
            requestConfig,
            edenredRequestError,
            errorStateManager
        )
    }

    /**
     * Null means no extra views are hidden when the error state is shown.
     */
    open fun getHideViewsWhenErrorIsVisible(): List<View>? {
        return null
    }

    /**
     * This method will call every retry button click in the error state view
     *
     * Note: It will be the [showRootView] to show the error view again if we still
     * have a error by some of the failed requests.
     */
    open fun onRetryButtonClicked() {
        // Hide the error
        errorStateManager.hide()

        // Execute failed request
        presenters.forEach { presenter ->
            presenter.retryFailedRequests()
        }
    }

    open override fun onDestroyView() {
        // Requests are cancelled before super so the presenters stop while the views they update
        // still exist.
        cancelAllRunningRequests()

        super.onDestroyView()
    }

    /**
     * Cancel all running requests of the presenters.
     */
    private fun cancelAllRunningRequests() {
        DLog.e(logTag, "cancelAllRunningRequests")
        presenters.forEach { presenter ->
            DLog.e(logTag, "cancelAllRunningRequests -> $presenter")
            presenter.cancelAllRunningRequests()
        }
    }
}
