/*
 * Holds the MYGON request manager and a ShopWebRequests instance keyed by endpoint. Both are set
 * up by init, which must run before either is read. The ShopWebRequests receives this container
 * and the API key.
 */
package pt.inm.edenred.http.mygon

import androidx.collection.ArrayMap
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.edenred.http.mygon.webrequests.ShopWebRequests
import pt.inm.edenred.http.mygon.webrequests.base.MygonBaseWebRequests
import pt.inm.webrequests.RequestManager

/**
 * The webrequests container for MYGON
 */
class MygonWebRequestsContainer {

    private var endpoint: String? = null
    /**
     * Reading this before init throws, since lateinit has no value until then.
     */
    lateinit var mygonRequestManager: RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>

    private val mygonWebRequestsMap = ArrayMap<String, MygonBaseWebRequests>()

    /**
     * Calling init again with a different endpoint adds a second entry and repoints
     * shopWebRequests to it. The earlier entry stays in the map.
     */
    fun init(
             endpoint: String,
             apiKey: String,
             requestManager: RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>
             ) {
        this.mygonRequestManager = requestManager
        this.endpoint = endpoint
        createWebRequests(endpoint, apiKey)
    }

    private fun createWebRequests(endpoint: String, apiKey: String) {
        mygonWebRequestsMap[endpoint] = ShopWebRequests(endpoint, this, apiKey)
    }

    /**
     * Looks up the entry under the current endpoint on every read. Before init the endpoint is
     * null, the lookup yields null and the cast fails.
     */
    val shopWebRequests get() = mygonWebRequestsMap[endpoint] as ShopWebRequests
}
