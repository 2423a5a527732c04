/*
 * Maps-API counterpart of the Edenred server layer: it binds the generic types to the maps request
 * and error classes and puts Unit in the header slot, matching the Unit::class.java handed to the
 * manager. Through its companion object, every subclass shares one request manager and one request
 * container. The companion's init builds them once, when the class is first initialized, and needs
 * the application instance and string resources to be available.
 */
package pt.inm.edenred.interactors.server.base

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.MapsApiWebRequestsContainer
import pt.inm.edenred.http.mapsApi.callbacks.MapsApiHandleRequestCallbacks
import pt.inm.edenred.http.mapsApi.callbacks.MapsApiHandleRequestError
import pt.inm.edenred.http.mapsApi.callbacks.MapsApiResponseValidator
import pt.inm.edenred.http.mapsApi.entities.MapsApiRequestError
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.volley.DefaultRetryPolicy
import pt.inm.webrequests.RequestManager
import pt.inm.webrequests.utils.DLog

//RE -> RequestError
//WRC -> WebRequestContext
//WR -> WebRequest
abstract class MapsApiServerInteractor<IL : IInteractorListener> : BaseServerInteractor<IL, MapsApiRequestError, IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>(), IMapsApiWebRequestsContext {
    companion object {
        private lateinit var mapsApiRequestManager : RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>
        lateinit var webRequestsContainer : MapsApiWebRequestsContainer

        init {
            initWebRequests()
        }

        private fun initWebRequests() {
            // These are the same constant values as the Edenred layer's policy, but they are held
            // separately, so changing one does not affect the other.
            val defaultRetryPolicy = DefaultRetryPolicy(REQUEST_TIMEOUT, MAX_NUM_OF_REQUESTS_RETRY, BACKOFF_MULTIPLIER)
            webRequestsContainer = MapsApiWebRequestsContainer()
            mapsApiRequestManager = RequestManager()

            mapsApiRequestManager.init(MapsApiResponseValidator(), Unit::class.java, MapsApiHandleRequestError(), MapsApiHandleRequestCallbacks(mapsApiRequestManager), defaultRetryPolicy, EdenredApplication.instance, false)

            val serverEndpoint = EdenredApplication.getString(R.string.maps_api_url)
            val googleMapsKey = EdenredApplication.getString(R.string.google_maps_key)
            // Unlike the Edenred container, this one receives a key string from resources
            // alongside the endpoint.
            webRequestsContainer.init(serverEndpoint, googleMapsKey, mapsApiRequestManager)
        }

        private const val REQUEST_TIMEOUT = 60000
        private const val MAX_NUM_OF_REQUESTS_RETRY = 0
        private const val BACKOFF_MULTIPLIER = 1f
    }

    override fun getWebRequestManager() = mapsApiRequestManager

    /**
     * Only logs the error; the listener's showError is not called, so no error display reaches the
     * listener from here.
     */
    override fun showError(requestConfig: RequestConfig, requestError: MapsApiRequestError) {
        DLog.e(tag, "requestConfig = $requestConfig edenredRequestError = $requestError")
    }
}
