// Stand-in: the maps API under /maps/: a distance matrix computed from the coordinates (great-circle
// distance, a fixed speed per travel mode) and a static map that is a plain placeholder PNG.
package standin.server

class MapsApi {

    private val router = Router()

    init {
        router.add("GET", "distancematrix/json") { req, _ -> distanceMatrix(req) }
        router.add("GET", "staticmap") { req, _ ->
            val size = req.q("size")?.split("x")
            val scale = req.q("scale")?.toIntOrNull()?.coerceIn(1, 2) ?: 1
            // Size is optional here and defaults to 320 by 200, whereas the real static map
            // service requires it.
            val width = (size?.getOrNull(0)?.toIntOrNull() ?: 320) * scale
            val height = (size?.getOrNull(1)?.toIntOrNull() ?: 200) * scale
            Response.png(solidPng(width, height, 0xC8E6C9))
        }
    }

    fun handle(request: Request, path: List<String>): Response? = router.handle(request, path)

    private fun distanceMatrix(req: Request): Response {
        // Any non-blank key passes here; the real service also denies a key that is invalid.
        if (req.q("key").isNullOrBlank()) {
            return Response.json(200, jsonOf("rows" to emptyList<Any>(), "status" to "REQUEST_DENIED"))
        }
        val origins = points(req.q("origins"))
        val destinations = points(req.q("destinations"))
        if (origins.isEmpty() || destinations.isEmpty()) {
            return Response.json(200, jsonOf("rows" to emptyList<Any>(), "status" to "INVALID_REQUEST"))
        }
        val kmPerHour = when (req.q("mode")) {
            "walking" -> 5.0
            "bicycling" -> 15.0
            "transit" -> 20.0
            else -> 40.0
        }
        val rows = origins.map { origin ->
            jsonOf("elements" to jsonArrayOf(destinations.map { destination ->
                if (origin == null || destination == null) {
                    jsonOf("distance" to null, "duration" to null, "status" to "NOT_FOUND")
                } else {
                    val km = haversineKm(origin.first, origin.second, destination.first, destination.second)
                    val seconds = Math.round(km / kmPerHour * 3600)
                    jsonOf(
                        "distance" to jsonOf("text" to distanceText(km), "value" to Math.round(km * 1000)),
                        "duration" to jsonOf("text" to durationText(seconds), "value" to seconds),
                        "status" to "OK"
                    )
                }
            }))
        }
        return Response.json(200, jsonOf("rows" to jsonArrayOf(rows), "status" to "OK"))
    }

    /**
     * "lat,lng|lat,lng" into coordinate pairs; an entry that is not a coordinate gives null.
     */
    private fun points(text: String?): List<Pair<Double, Double>?> =
        text?.split("|")?.filter { it.isNotBlank() }?.map { point ->
            val parts = point.split(",").map { it.trim().toDoubleOrNull() }
            // Only numeric coordinates are read, so an address or place name gives NOT_FOUND here,
            // while the real service geocodes it.
            if (parts.size == 2 && parts[0] != null && parts[1] != null) Pair(parts[0]!!, parts[1]!!) else null
        } ?: emptyList()

    private fun distanceText(km: Double) =
        if (km < 1) "${Math.round(km * 1000)} m" else String.format(java.util.Locale.US, "%.1f km", km)

    private fun durationText(seconds: Long): String {
        val minutes = Math.max(1, Math.round(seconds / 60.0))
        return if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
    }
}
