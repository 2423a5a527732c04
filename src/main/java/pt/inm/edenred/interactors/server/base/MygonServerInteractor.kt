/*
 * Sets up one shared Mygon request manager and web-request container when the class is first
 * loaded, and gives every Mygon interactor access to them. The companion builds a retry policy and
 * initialises the manager with Mygon-specific validator, error handler and callbacks. It then
 * points the container at the endpoint and API key read from string resources. Subclasses reach
 * the manager through getWebRequestManager, and errors come back through showError, which converts
 * them to the Edenred form the listener expects.
 */
package pt.inm.edenred.interactors.server.base

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.MygonWebRequestsContainer
import pt.inm.edenred.http.mygon.callbacks.MygonHandleRequestCallbacks
import pt.inm.edenred.http.mygon.callbacks.MygonHandleRequestError
import pt.inm.edenred.http.mygon.callbacks.MygonResponseValidator
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.entities.MygonRequestError
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.volley.DefaultRetryPolicy
import pt.inm.webrequests.RequestManager
import pt.inm.webrequests.utils.DLog

abstract class MygonServerInteractor<IL : IInteractorListener> :
        BaseServerInteractor<IL, MygonRequestError, IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>(), IMygonWebRequestsContext {

    /**
     * Shared by all instances of every subclass, so there is one Mygon manager and one container
     * for the whole program.
     */
    companion object {
        lateinit var webRequestsContainer: MygonWebRequestsContainer

        private lateinit var mygonRequestManager: RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>

        /**
         * Runs once, when the companion is first initialised. It reads EdenredApplication.instance
         * and string resources, so the application object must already exist by then.
         */
        init {
            initWebRequests()
        }

        private fun initWebRequests() {
            val retryPolicy = DefaultRetryPolicy(
                    REQUEST_TIMEOUT,
                    MAX_NUM_OF_REQUESTS_RETRY,
                    BACKOFF_MULTIPLIER)
            webRequestsContainer = MygonWebRequestsContainer()
            // Assigned before init is called because the callbacks object built in the next
            // statement takes this manager. Reading the lateinit field before this point would
            // throw.
            mygonRequestManager = RequestManager()
            mygonRequestManager.init(MygonResponseValidator(),
                    MygonHeaderResponseData::class.java,
                    MygonHandleRequestError(),
                    MygonHandleRequestCallbacks(mygonRequestManager),
                    retryPolicy,
                    EdenredApplication.instance,
                    false)

            val endPoint = EdenredApplication.getString(R.string.mygon_server_endpoint)
            val apiKey = EdenredApplication.getString(R.string.mygon_server_api_key)

            webRequestsContainer.init(endPoint, apiKey, mygonRequestManager)
        }

        /**
         * 60 * 1000 = 60000 is the first argument given to DefaultRetryPolicy. Together with a
         * retry count of 0 and a multiplier of 1.0, it shapes every Mygon request.
         */
        private const val REQUEST_TIMEOUT = 60 * 1000
        private const val MAX_NUM_OF_REQUESTS_RETRY = 0
        private const val BACKOFF_MULTIPLIER = 1.0f
    }

    override fun getWebRequestManager(): RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData> {
        return mygonRequestManager
    }

    override fun showError(requestConfig: RequestConfig, requestError: MygonRequestError) {
        DLog.e(tag, "requestConfig = $requestConfig mygonRequestError = $requestError")
        val mygonHeaderResponseData = requestError.mygonHeaderResponseData
        // A Mygon header with message "m" and code c becomes an Edenred header with the
        // one-element array ["m"] and code c. A null message gives a null array, and a missing
        // Mygon header gives a null Edenred header. Error type and response code pass through
        // unchanged.
        val edenredRequestError = EdenredRequestError(requestError.requestErrorType,
                if (mygonHeaderResponseData != null) EdenredHeaderResponseData(mygonHeaderResponseData.getMessage()?.let { arrayOf(it) }, mygonHeaderResponseData.getCode()) else null, requestError.responseCode)
        interactorListener.showError(requestConfig, edenredRequestError)
    }

}
