/*
 * Edenred-server layer of the interactor hierarchy: it binds the generic types to the Edenred
 * request, error and header classes. It points every subclass at the single request manager and
 * request container held in the companion object. The companion's init builds both once, when the
 * class is first initialized, and reads the endpoint from string resources and the application
 * instance, so that instance must already exist by then. showError logs the failure and passes it
 * on to the listener.
 */
package pt.inm.edenred.interactors.server.base

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredHandleRequestCallbacks
import pt.inm.edenred.http.edenred.callbacks.EdenredHandleRequestError
import pt.inm.edenred.http.edenred.callbacks.EdenredResponseValidator
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.volley.DefaultRetryPolicy
import pt.inm.webrequests.RequestManager
import pt.inm.webrequests.utils.DLog

//RE -> RequestError
//WRC -> WebRequestContext
//WR -> WebRequest
abstract class EdenredServerInteractor<IL : IInteractorListener> : BaseServerInteractor<IL, EdenredRequestError, IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData>(), IEdenredWebRequestsContext {
    companion object {
        private lateinit var edenredRequestManager : RequestManager<IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData>
        lateinit var webRequestsContainer : EdenredWebRequestsContainer

        init {
            initWebRequests()
        }

        private fun initWebRequests() {
            // Timeout, retry count and backoff multiplier come from the constants below; with a
            // retry count of 0 the policy allows no automatic retries.
            val defaultRetryPolicy = DefaultRetryPolicy(REQUEST_TIMEOUT, MAX_NUM_OF_REQUESTS_RETRY, BACKOFF_MULTIPLIER)
            webRequestsContainer = EdenredWebRequestsContainer()
            edenredRequestManager = RequestManager()

            // The callbacks object receives the manager it belongs to, so the manager is created
            // before the callbacks are built.
            edenredRequestManager.init(EdenredResponseValidator(), EdenredHeaderResponseData::class.java, EdenredHandleRequestError(), EdenredHandleRequestCallbacks(edenredRequestManager), defaultRetryPolicy, EdenredApplication.instance, false)

            val serverEndpoint = EdenredApplication.getString(R.string.edenred_server_endpoint)
            webRequestsContainer.init(serverEndpoint, edenredRequestManager)
        }

        private const val REQUEST_TIMEOUT = 60000
        private const val MAX_NUM_OF_REQUESTS_RETRY = 0
        private const val BACKOFF_MULTIPLIER = 1f
    }

    override fun getWebRequestManager() = edenredRequestManager

    override fun showError(requestConfig: RequestConfig, requestError: EdenredRequestError) {
        DLog.e(tag, "requestConfig = $requestConfig edenredRequestError = $requestError")
        interactorListener.showError(requestConfig, requestError)
    }
}
