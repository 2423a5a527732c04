/*
 * Base for server-backed interactors: subclasses supply a request manager and build their web
 * requests, while this class keeps retry builders and forwards loader and root-view calls to the
 * listener. Setting requestContextGroup to a non-null value triggers createWebRequests, so it must
 * be assigned before any request method runs. Requests are grouped under the string from
 * getWebRequestContext, which both cancelAllRunningRequests and retryFailedRequests pass to the
 * manager. Builders are registered by web request id and replayed only for requests the manager
 * reports as failed.
 */
package pt.inm.edenred.interactors.server.base

import android.util.SparseArray
import pt.inm.edenred.http.callbacks.EdenredResponseValidator
import pt.inm.edenred.http.common.BaseWebRequest
import pt.inm.edenred.http.common.IBaseWebRequestsContext
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestError
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.webrequests.IRequestBuilder
import pt.inm.webrequests.RequestManager

//IL -> InteractorListener
//RE -> RequestError
//WRC -> WebRequestContext
//WR -> WebRequest
abstract class BaseServerInteractor<IL : IInteractorListener, RE : RequestError, WRC : IBaseWebRequestsContext<RE>, WR : BaseWebRequest, HEADER> : IBaseInteractor<IL>, IBaseWebRequestsContext<RE> {
    override var requestContextGroup: String? = null
        set(value) {
            field = value
            if (value != null) {
                createWebRequests(value)
            }
        }

    override lateinit var interactorListener: IL

    protected var lastHeaderResponseData: EdenredHeaderResponseData? = null

    protected val tag = javaClass.simpleName

    /**
     * Each value passed to this validator's callback overwrites lastHeaderResponseData, so the
     * field holds only the most recent header.
     */
    protected val headerFilterResponseValidator: EdenredResponseValidator by lazy {
        EdenredResponseValidator {
            lastHeaderResponseData = it
        }
    }

    /**
     * Holds one builder per request id: registering a second request with the same id replaces the
     * first.
     */
    private val requestsToRetrySparseArray: SparseArray<IRequestBuilder<WR>> by lazy {
        SparseArray<IRequestBuilder<WR>>()
    }

    override val requestContext: String
        get() = super.requestContext

    protected abstract fun createWebRequests(requestContextGroup: String)
    abstract fun getWebRequestManager(): RequestManager<WRC, WR, HEADER>
    protected open fun getWebRequestContext(): String = this.toString()
    // Subclasses also read it as a property.
    protected val webRequestContext: String @JvmName("webRequestContextValue") get() = getWebRequestContext()

    override fun cancelAllRunningRequests() {
        getWebRequestManager().webRequestManager.cancelAll(getWebRequestContext())
        requestsToRetrySparseArray.clear()
    }

    protected fun addRequestToRetryList(webRequest: BaseWebRequest, requestBuilder: IRequestBuilder<WR>) {
        requestsToRetrySparseArray.put(webRequest.id, requestBuilder)
    }

    override fun retryFailedRequests() {
        val webRequestManager = getWebRequestManager().webRequestManager
        val webRequestContext = getWebRequestContext()
        val failedList = webRequestManager.getFailedWebRequests(webRequestContext)

        // A null or empty failed list skips everything, including the clear call. Failed requests
        // without a registered builder are not restarted, but clearFailedWebRequests still drops
        // them.
        if (failedList != null && !failedList.isEmpty()) {
            val currentRequests = ArrayList<WR>() // Copy of the failed requests before restarting them
            for (plannedRequest in failedList) {
                currentRequests.add(plannedRequest)
            }

            for (request in currentRequests) {
                val requestBuilder = requestsToRetrySparseArray.get(request.id)
                if (requestBuilder != null) {
                    requestBuilder.startRequest()
                }
            }
            webRequestManager.clearFailedWebRequests(webRequestContext)
        }
    }

    override fun showLoader() {
        interactorListener.showLoader()
    }

    override fun hideLoader() {
        interactorListener.hideLoader()
    }

    override fun hideRootView(requestConfig: RequestConfig) {
        interactorListener.hideRootView(requestConfig)
    }

    override fun showRootView(requestConfig: RequestConfig) {
        interactorListener.showRootView(requestConfig)
    }

    protected fun trySetRequestConfig(requestConfig: RequestConfig?, webRequest: WR) {
        if (requestConfig != null) {
            webRequest.requestConfig = requestConfig
        }
    }
}
