/*
 * Adds to IInteractorListener six callbacks: two take no arguments and four take nullable response
 * objects, so implementers must handle null in each of those four.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IPaymentsInteractorListener : IInteractorListener {
    fun onPostRequestPaymentSuccess(responseData: PaymentRequestResponseData?)

    fun onDeleteRequestPaymentProfileSuccess()
    fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?)
    fun onPostPaymentSuccess(responseData: PaymentResponseData?)
    fun onPutRequestPaymentProfileSuccess()
    /**
     * Receives the same nullable PaymentRequestResponseData type as onPostRequestPaymentSuccess,
     * so both can share handling code.
     */
    fun onResendPaymentTokenSuccess(responseData: PaymentRequestResponseData?)
}
