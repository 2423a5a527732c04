/*
 * Defines the names of custom analytics events and the keys of their parameters as string
 * constants. A key string is unique only within its event. "type" is shared by the login,
 * create-account and restaurant-results params, and "id" and "name" repeat across the FAQ and
 * benefit params. Changing any value changes what is reported, so new data would not line up with
 * data logged under the old string.
 */
package pt.inm.edenred.constants

// Custom Analytics Events
const val ANALYTICS_LOGIN_EVENT             = "login"
const val ANALYTICS_LOGOUT_EVENT            = "logout"
const val ANALYTICS_CREATE_ACCOUNT_EVENT    = "create_account"
const val ANALYTICS_RECOVER_PASSWORD_EVENT  = "password_recover"
const val ANALYTICS_PROFILE_EDITED_EVENT    = "profile_edited"
const val ANALYTICS_RESTAURANT_RESULTS_EVENT  = "restaurant_results"
const val ANALYTICS_RESTAURANT_DETAIL_EVENT  = "restaurant_detail"
const val ANALYTICS_OPEN_CONDITIONS_EVENT    = "open_conditions"
const val ANALYTICS_OPEN_CARD_FAQS_EVENT     = "open_card_faqs"
const val ANALYTICS_CARD_FAQ_ID_EVENT        = "card_faq_id"
const val ANALYTICS_OPEN_WHERE_TO_LUNCH_EVENT = "open_where_to_lunch"
const val ANALYTICS_BENEFIT_ID_EVENT         = "benefit_id"
const val ANALYTICS_BLOCK_CARD_EVENT         = "block_card"
const val ANALYTICS_REMOVE_CARD_EVENT        = "remove_card"
const val ANALYTICS_ADD_CARD_EVENT           = "add_card"
/**
 * The value ends in "_card" even though the constant name does not.
 */
const val ANALYTICS_ADD_FAVORITE_EVENT       = "add_favorite_card"
const val ANALYTICS_UNBLOCK_CARD_EVENT       = "unblock_card"

/**
 * The constant names say benefits, but the reported value says "advantages". Search by the string,
 * not the name.
 */
const val ANALYTICS_OPEN_BENEFITS_EVENT      = "open_advantages"
const val ANALYTICS_OPEN_PROFILE_EVENT       = "open_profile"
const val ANALYTICS_OPEN_SETTINGS_EVENT      = "open_settings"
const val ANALYTICS_POPUP_EVENT              = "popup_content"

// Custom Analytics Events Params
const val ANALYTICS_LOGIN_TYPE_PARAM        = "type"
/**
 * This is the same "type" key as the login param. The two are told apart only by the event they
 * are sent with.
 */
const val ANALYTICS_CREATE_ACCOUNT_PARAM    = "type"
const val ANALYTICS_PROFILE_EDITED_PARAM    = "fields"

/**
 * These values use camelCase for the zipcodes, unlike the snake_case params elsewhere. Keep the
 * exact spelling.
 */
const val ANALYTICS_PROFILE_EDITED_NAME_PARAM           = "name"
const val ANALYTICS_PROFILE_EDITED_EMAIL_PARAM          = "email"
const val ANALYTICS_PROFILE_EDITED_BIRTHDATE_PARAM      = "birthdate"
const val ANALYTICS_PROFILE_EDITED_GENDER_PARAM         = "gender"
const val ANALYTICS_PROFILE_EDITED_HOME_ZIPCODE_PARAM   = "homeZipcode"
const val ANALYTICS_PROFILE_EDITED_WORK_ZIPCODE_PARAM   = "workZipcode"
const val ANALYTICS_PROFILE_EDITED_PHONE_PARAM          = "phone"

/**
 * All of these values are snake_case except ANALYTICS_RESTAURANT_RESULTS_PARAM, which is the
 * shared "type" key.
 */
const val ANALYTICS_RESTAURANT_SEARCH_WORD_PARAM        = "search_word"
const val ANALYTICS_RESTAURANT_TOTAL_RESULTS_PARAM      = "total_results"
const val ANALYTICS_RESTAURANT_PROMO_FILTER_PARAM       = "promo_filter"
const val ANALYTICS_RESTAURANT_RESULTS_PARAM            = "type"
const val ANALYTICS_RESTAURANT_SEARCH_LOCATION_PARAM    = "location"
const val ANALYTICS_RESTAURANT_DISTANCE_RADIUS_PARAM    = "distance_radius"

/**
 * The restaurant-detail params identify the shop and whether a promotion applies, along with its
 * id.
 */
const val ANALYTICS_RESTAURANT_DETAIL_SHOP_ID_PARAM     = "shop_id"
const val ANALYTICS_RESTAURANT_DETAIL_SHOP_NAME_PARAM   = "shop_name"
const val ANALYTICS_RESTAURANT_DETAIL_COUNTY_NAME_PARAM = "county_name"
const val ANALYTICS_RESTAURANT_DETAIL_PROMO_PARAM       = "promo"
const val ANALYTICS_RESTAURANT_DETAIL_PROMO_ID_PARAM    = "promo_id"

const val ANALYTICS_CARD_FAQ_ID_PARAM       = "id"
const val ANALYTICS_CARD_FAQ_NAME_PARAM     = "name"
const val ANALYTICS_CARD_FAQ_QUESTION_PARAM = "question"

const val ANALYTICS_BENEFIT_ID_PARAM       = "id"
const val ANALYTICS_BENEFIT_TITLE_PARAM     = "title"

const val ANALYTICS_POPUP_DESTINATION_PARAM     = "destination"
const val ANALYTICS_POPUP_ORIGIN_PARAM          = "origin"

// Custom Analytics Events Params for booking
const val ANALYTICS_BOOKING_STARTED_EVENT               = "started_booking"
const val ANALYTICS_BOOKING_FINISHED_EVENT              = "finished_booking"
const val ANALYTICS_BOOKING_CAMPAIGN_ID_PARAM           = "campaignId"
const val ANALYTICS_BOOKING_CAMPAIGN_TITLE_PARAM        = "campaignTitle"
const val ANALYTICS_BOOKING_SHOP_ID_PARAM               = "shopId"
const val ANALYTICS_BOOKING_SHOP_NAME_PARAM             = "shopName"
