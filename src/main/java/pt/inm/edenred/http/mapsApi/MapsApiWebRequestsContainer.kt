/*
 * Holds the Maps API request manager, API key and the two request groups; init must run before any
 * of these properties is read, since all four are lateinit.
 */
package pt.inm.edenred.http.mapsApi

import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.edenred.http.mapsApi.webrequests.DistanceMatrixWebRequests
import pt.inm.edenred.http.mapsApi.webrequests.StaticMapWebRequests
import pt.inm.webrequests.RequestManager

class MapsApiWebRequestsContainer {

    lateinit var requestManager: RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>

    lateinit var apiKey: String

    // web requests
    lateinit var staticMapWebRequests: StaticMapWebRequests

    lateinit var distanceMatrixWebRequests: DistanceMatrixWebRequests

    fun init(
        endpoint: String,
        apiKey: String,
        requestManager: RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>
    ) {
        // Manager and key are set before createWebRequests so they are already in place when the
        // request objects receive this container.
        this.requestManager = requestManager
        this.apiKey = apiKey

        createWebRequests(endpoint)
    }

    /**
     * Each call replaces both request objects with new ones bound to this container.
     */
    private fun createWebRequests(endpoint: String) {
        distanceMatrixWebRequests =
            DistanceMatrixWebRequests(
                endpoint,
                this
            )

        staticMapWebRequests =
            StaticMapWebRequests(
                endpoint,
                this
            )
    }
}
