/*
 * Request body identifying, by numeric id, the payment operation to resend.
 */
package pt.inm.edenred.http.edenred.entities.request

data class PaymentResendTokenData(
    var operationPaymentId: Long
)
