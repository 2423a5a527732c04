/*
 * Names the validation process whose token should be sent again.
 */
package pt.inm.edenred.http.edenred.entities.request

data class ValidationPhoneNumberResendTokenRequestData(var customerPhoneNumberValidationProcessId: Long)
