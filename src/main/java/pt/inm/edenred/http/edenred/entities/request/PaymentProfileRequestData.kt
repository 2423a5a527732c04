/*
 * Request payload holding a single, mutable, required description string.
 */
package pt.inm.edenred.http.edenred.entities.request

data class PaymentProfileRequestData(
    var description: String
)
