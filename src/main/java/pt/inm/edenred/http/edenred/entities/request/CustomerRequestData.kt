/*
 * Mutable data class of nullable customer fields; gender defaults to null, so callers may leave it
 * out.
 */
package pt.inm.edenred.http.edenred.entities.request

data class CustomerRequestData(
    var id: Int?,
    var regVersion: Int?,
    var name: String?,
    var birthDate: String?,
    var workPostalCode: String?,
    var residencePostalCode: String?,
    var email: String?,
    var gender: String? = null
)
