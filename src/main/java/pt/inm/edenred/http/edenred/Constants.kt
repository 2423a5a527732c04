/*
 * Shared constants for the HTTP layer: the status strings for registration, password, email, cards
 * and associated users, plus contact and terms types, receipt origins, internal codes and file
 * extensions. The string "WAITING_FOR_PERMISSION" is held by three separate constants, so changing
 * one does not change the others.
 */
package pt.inm.edenred.http.edenred

import kotlin.text.Regex

/**
 * The euro symbol itself, not the ISO code.
 */
const val EUR_CURRENCY = "€"

const val WAITING_FOR_PERMISSION = "WAITING_FOR_PERMISSION"
/**
 * Held without the plus sign; prefixing PHONE_INDICATOR_PLUS_SIGN gives "+351".
 */
const val PHONE_DEFAULT_INDICATOR = "351"
const val PHONE_INDICATOR_PLUS_SIGN = "+"



/**
 * Matches any single character that is not an ASCII letter or whitespace, so replacing its matches
 * with "" turns "Ana-Maria 2" into "AnaMaria " and drops accented letters too.
 */
val ALPHA_NO_SPECIAL_CHARS_REGEX = Regex("[^A-Za-z\\s]")

const val REGISTER_STATUS_LAST_CARD_REMOVED = "RE_ADD_CARD"
const val REGISTER_STATUS_REGISTERED = "REGISTERED"
const val REGISTER_STATUS_CREDENTIALS_CREATED = "CREDENTIALS_CREATED"
const val REGISTER_STATUS_CARD_ADDED = "CARD_ADDED"
const val REGISTER_STATUS_INFORMATION_ADDED = "INFORMATION_ADDED"

//Gender
const val GENDER_MALE = "MALE"
const val GENDER_FEMALE = "FEMALE"
const val GENDER_UNDEFINED = "UNDEFINED"

//Password
const val PASSWORD_STATUS_NONE = "NONE"
const val PASSWORD_STATUS_DEFINED = "DEFINED"
const val PASSWORD_STATUS_FORGOTTEN = "FORGOTED"

//Contact
const val EMAIL_STATUS_VALIDATED = "VALIDATED"
const val EMAIL_STATUS_WAIT_VALIDATION= "WAIT_VALIDATION"

//Status Card
const val WAITING_FOR_PERMISSION_CARD_STATUS = "WAITING_FOR_PERMISSION"
const val ACTIVE_CARD_STATUS = "ACTIVE"
const val PENDING_CARD_STATUS = "PENDING"
const val BLOCKED_CARD_STATUS = "BLOCKED"
const val CANCELED_CARD_STATUS = "CANCELED"
const val DISABLED_CARD_STATUS = "DISABLED"
const val CLOSED_ACCOUNT_CARD_STATUS = "CLOSED_ACCOUNT"

//Associated User
const val ASSOCIATED_USER_STATUS_WAITING_FOR_PERMISSION = "WAITING_FOR_PERMISSION"
/**
 * These reuse the same strings as the card statuses ("ACTIVE", "CANCELED"), so a value alone does
 * not show which set it belongs to.
 */
const val ASSOCIATED_USER_STATUS_ACTIVE = "ACTIVE"
const val ASSOCIATED_USER_STATUS_CANCELED = "CANCELED"
const val ASSOCIATED_USER_STATUS_PERMISSION_DENIED = "PERMISSION_DENIED"

//Receipt
const val RECEIPT_ORIGIN_PAYMENT_MADE = "RECEIPT_ORIGIN_PAYMENT_MADE"
const val RECEIPT_ORIGIN_CARD_PAYMENTS = "RECEIPT_ORIGIN_CARD_PAYMENTS"
const val RECEIPT_ORIGIN_WALLET_MOVEMENTS = "RECEIPT_ORIGIN_WALLET_MOVEMENTS"
const val RECEIPT_OPTIONS_SHEET_DIALOG = "RECEIPT_OPTIONS_SHEET_DIALOG"

//Download File
const val DOWNLOAD_FILE_MANAGER_PERMISSION_REQUEST_CODE = 901


//Auxiliary internal codes
const val CARD_ALREADY_REGISTERED_INTERNAL_CODE = "30400"
/**
 * Kept as strings, not numbers, so they can be compared directly with codes held as text.
 */
const val INVALID_CARD_INTERNAL_CODE = "30401"

//Terms
const val WALLET_KINDER_GARDEN_CONDITIONS = "KINDER_GARDEN"
const val WALLET_STUDENT_CONDITIONS = "STUDENT"
const val PRIVACY_POLICY = "PRIVACY_POLICY"
const val GENERAL_CONDITIONS = "GENERAL_CONDITIONS"

//Contact
const val PHONE_NUMBER_CONTACT = "PHONE_NUMBER"
const val WEB_CONTACT = "WEB"
const val EMAIL_CONTACT = "EMAIL"


/**
 * Each includes the leading dot, so it can be appended straight to a file name.
 */
const val EXCEL_EXTENSION = ".xls"
const val PDF_EXTENSION = ".pdf"
