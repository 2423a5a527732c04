/*
 * Base for Maps API request classes. It binds BaseWebRequests to the Maps API request, context,
 * error and manager types, with Unit in the last type slot. It draws both the request manager and
 * the API key from the container passed in, so subclasses built over one container share that
 * manager and key.
 */
package pt.inm.edenred.http.mapsApi.webrequests.base

import pt.inm.edenred.http.common.BaseWebRequests
import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.MapsApiWebRequestsContainer
import pt.inm.edenred.http.mapsApi.entities.MapsApiRequestError
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.webrequests.RequestManager

/**
 * The base webrequests for the Maps API
 */
abstract class MapsApiBaseWebRequests(endpoint: String, private val webRequestsContainer: MapsApiWebRequestsContainer) :
    BaseWebRequests<MapsApiWebRequest, IMapsApiWebRequestsContext, RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>, MapsApiRequestError, Unit>(endpoint) {

    companion object {
        const val API_KEY: String = "key"
    }

    private val tag: String by lazy { this::class.java.simpleName }

    /**
     * Returns the manager the container holds.
     */
    override val requestManager: RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit> get() {
        // This is read from the container on every access and never cached here.
        return webRequestsContainer.requestManager
    }

    /**
     * A new map is built on each read, so it always pairs the key name with the container's
     * current apiKey.
     */
    override val commonQueryParams get() = mapOf(API_KEY to webRequestsContainer.apiKey)

}
