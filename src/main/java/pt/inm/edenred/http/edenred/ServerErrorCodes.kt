/*
 * String codes that identify specific server failures, such as invalid credentials or an expired
 * token.
 */
package pt.inm.edenred.http.edenred

const val INVALID_CREDENTIALS_ERROR_CODE = "10403"
const val EMAIL_VALIDATION_ERROR_CODE = "10422"
const val EXPIRED_TOKEN_ERROR_CODE= "10405"
const val NO_ACTIVE_CARDS_ERROR_CODE= "30412"
const val ACCEPT_ADVERTISEMENT_ERROR_CODE = "30428"
