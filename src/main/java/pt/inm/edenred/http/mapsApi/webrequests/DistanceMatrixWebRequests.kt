/*
 * Builds a distance matrix request under the Maps API endpoint and hands it to the shared request
 * machinery inherited from MapsApiBaseWebRequests. The listener receives the reply as
 * DistanceMatrixResponseData.
 */
package pt.inm.edenred.http.mapsApi.webrequests

import pt.inm.edenred.helpers.addQueryParam
import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.MapsApiWebRequestsContainer
import pt.inm.edenred.http.mapsApi.callbacks.MapsApiRequestListener
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.edenred.http.mapsApi.webrequests.base.MapsApiBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

/**
 * Webrequests to retrieve the distance between two geographic points
 */
class DistanceMatrixWebRequests(endPoint: String, webRequestsContainer: MapsApiWebRequestsContainer) :
    MapsApiBaseWebRequests(endPoint, webRequestsContainer) {

    companion object {
        const val DISTANCE_MATRIX_PATH_PART = "distancematrix/json"
        const val MODE_KEY = "mode"
    }

    /**
     * The caller supplies the context, a prepared request object and a listener. The method
     * returns the builder that startRequest produces rather than a result.
     */
    fun getDistanceMatrix(context: IMapsApiWebRequestsContext,
                          webRequest: MapsApiWebRequest,
                          queryParams: DistanceMatrixQueryStringArgs,
                          mode: String,
                          requestListener: MapsApiRequestListener<DistanceMatrixResponseData>): IRequestBuilder<MapsApiWebRequest> {

        // The query string gets every field of queryParams, then the travel mode under the mode
        // key.
        val builder = initUrl(DISTANCE_MATRIX_PATH_PART)
        builder.addQueryStringArgs(queryParams)
        builder.addQueryParam(MODE_KEY, mode)

        // The class literal tells startRequest which type to turn the response body into.
        return startRequest(context, webRequest, builder.toString(), 0,
            requestListener, DistanceMatrixResponseData::class.java)
    }

}
