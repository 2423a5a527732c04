/*
 * Customer validation request with nullable birth date and phone fields, and postal codes that
 * default to null.
 */
package pt.inm.edenred.http.edenred.entities.request

data class ValidateCustomerParamsRequestData(
    var birthDate: String?,
    var cellPhoneNumber: String?,
    var indicativeCellPhoneNumber: String?,
    var workPostalCode: Int? = null,
    var residencePostalCode: Int? = null
)
