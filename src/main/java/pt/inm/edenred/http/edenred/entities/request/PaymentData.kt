/*
 * Data class pairing an operationPaymentId long with a token string; both are required and
 * mutable.
 */
package pt.inm.edenred.http.edenred.entities.request

data class PaymentData(
        var operationPaymentId: Long,
        var token: String
)
