package pt.inm.edenred.constants

/**
 * List or map strings held in type for restaurant results.
 */
enum class AnalyticsRestaurantResultTypes(val type: String) {
    LIST    ("list"),
    MAP     ("map")
}
