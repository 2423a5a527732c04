/*
 * Groups size, marker image URL, coordinates, scale and zoom for a static map image.
 */
package pt.inm.edenred.http.mapsApi.entities

data class StaticMapImageQueryStringParams(
        val width: Int,
        val height: Int,
        val markerImgUrl: String,
        val latitude: String,
        val longitude: String,
        val scale: Int,
        val zoom: Float
)
