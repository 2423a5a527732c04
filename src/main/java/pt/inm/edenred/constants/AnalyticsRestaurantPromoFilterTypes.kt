package pt.inm.edenred.constants

/**
 * On/off strings held in type for the restaurant promo filter.
 */
enum class AnalyticsRestaurantPromoFilterTypes(val type: String) {
    ON      ("on"),
    OFF     ("off")
}
