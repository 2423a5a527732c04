/*
 * Builds the URL of a static map image as a plain string. It starts no request, so no context or
 * listener is involved.
 */
package pt.inm.edenred.http.mapsApi.webrequests

import pt.inm.edenred.http.mapsApi.MapsApiWebRequestsContainer
import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.http.mapsApi.webrequests.base.MapsApiBaseWebRequests

/**
 * Builds the urls of static map images
 */
class StaticMapWebRequests(endPoint: String, webRequestsContainer: MapsApiWebRequestsContainer) :
    MapsApiBaseWebRequests(endPoint, webRequestsContainer) {

    companion object {
        const val STATIC_MAP_PATH_PART = "staticmap"
    }

    fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String {
        // Each part starts with & and is joined directly onto the text initUrl returns. For width
        // 300 and height 200 the size part reads &size=300x200. One red marker is placed at
        // latitude,longitude with the given icon URL.
        val url = initUrl(STATIC_MAP_PATH_PART)
            .append("&size=${queryParams.width}x${queryParams.height}")
            .append("&markers=color:red|icon:${queryParams.markerImgUrl}|${queryParams.latitude},${queryParams.longitude}")
            .append("&scale=${queryParams.scale}&zoom=${queryParams.zoom}")
            .toString()

        return url
    }

}
