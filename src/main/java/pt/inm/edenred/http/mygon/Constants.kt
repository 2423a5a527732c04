package pt.inm.edenred.http.mygon

/**
 * A categories field from the response is split on this delimiter into separate category strings.
 */
const val CATEGORIES_DELIMITER: String = ";" // The delimiter the returned responses from MYGON will use to separate the categories

const val COUNTRY_PORTUGAL: Long = 139 // The country id that Portugal has on MYGON server

/**
 * The numeric ids below pair with the category strings further down by name, for example
 * CATEGORY_FLEX_HEALTH_ID with CATEGORY_FLEX_HEALTH.
 */
const val CATEGORY_FLEX_SOCIAL_HELP_ID: Int = 5 // The category id of social help of flex solution
const val CATEGORY_FLEX_HEALTH_ID: Int = 4 // The category id of health of flex solution
const val CATEGORY_FLEX_EDUCATION_ID: Int = 3 // The category id of education of flex solution
const val CATEGORY_RESTAURANT_RESTAURANTS_ID: Int = 1 // The category id of restaurants from restaurant&food stores solution
const val CATEGORY_RESTAURANT_FOOD_STORES_ID: Int = 2 // The category id of food stores from restaurant&food stores solution
const val CATEGORY_WALLET_STUDENT_ID: Int = 6 // The category id of student from wallet
const val CATEGORY_WALLET_NURSERY_ID: Int = 7 // The category id of nursery from wallet

const val CATEGORY_FLEX_SOCIAL_HELP: String = "social" // The category string returned in the response of flex solution
const val CATEGORY_FLEX_HEALTH: String = "health" // The category string returned in the response of flex solution
const val CATEGORY_FLEX_EDUCATION: String = "education" // The category string returned in the response of flex solution
const val CATEGORY_RESTAURANT_RESTAURANTS = "restaurant" // The category string returned in the response of restaurant&food stores solution
const val CATEGORY_RESTAURANT_FOOD_STORES = "store" // The category string returned in the response of restaurant&food stores solution
/**
 * Wallet category strings, paired with CATEGORY_WALLET_STUDENT_ID and CATEGORY_WALLET_NURSERY_ID.
 */
const val CATEGORY_WALLET_STUDENT = "student"
const val CATEGORY_WALLET_NURSERY = "nursery"

const val ORDER_TYPE_DISTANCE: Int = 6 // The value the MYGON endpoint uses to distance ordering
/**
 * HOURINTERVAL_DAY sets no interval, while values 1 to 6 select one. Some ranges overlap, for
 * example 12 to 15 lies within 12 to 20.
 */
const val HOURINTERVAL_DAY = 0 // No hour intervals
const val HOURINTERVAL_FROM_0_TO_6 = 1 // Interval from 0h to 6h
const val HOURINTERVAL_FROM_6_TO_12 = 2 // Interval from 6h to 12h
const val HOURINTERVAL_FROM_12_TO_15 = 3 // Interval from 12h to 15h
const val HOURINTERVAL_FROM_12_TO_20 = 4 // Interval from 12h to 20h
const val HOURINTERVAL_FROM_19_TO_23 = 5 // Interval from 19h to 23h
const val HOURINTERVAL_FROM_20_TO_24 = 6 // Interval from 20h to 24h

/**
 * Increasing distance levels. The numbers are not evenly spaced.
 */
const val VERY_SHORT_DISTANCE = 1 // Very short distance
const val SHORT_DISTANCE = 2 // Short distance
const val LONG_DISTANCE = 5 // Long distance
const val VERY_LONG_DISTANCE = 10 // Very long distance
