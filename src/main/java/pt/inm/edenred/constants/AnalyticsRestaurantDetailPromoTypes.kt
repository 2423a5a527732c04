package pt.inm.edenred.constants

/**
 * Yes/no strings held in type for the restaurant-detail promo value.
 */
enum class AnalyticsRestaurantDetailPromoTypes(val type: String) {
    YES     ("yes"),
    NO      ("no")
}
