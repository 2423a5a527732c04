/*
 * Holds a phone number (msisdn) and its indicative for a validation request.
 */
package pt.inm.edenred.http.edenred.entities.request

data class ValidationPhoneNumberRequestData(var msisdn:String, var indicative: String)
