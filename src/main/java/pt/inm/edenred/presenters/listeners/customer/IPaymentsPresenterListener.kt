/*
 * Payment callbacks covering a payment request, getting, putting and deleting the payment profile,
 * the payment itself, and a token resend; all have empty default bodies, so an implementer
 * overrides only the ones it uses, and each one that carries data receives it as nullable.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IPaymentsPresenterListener : IPresenterListener {

    open fun onPostRequestPaymentSuccess(responseData: PaymentRequestResponseData?) {}

    open fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?) {}

    open fun onPutRequestPaymentProfileSuccess() {}

    open fun onDeleteRequestPaymentProfileSuccess() {}

    open fun onPostPaymentSuccess(responseData: PaymentResponseData?) {}

    /**
     * The resend callback receives the same nullable PaymentRequestResponseData type as
     * onPostRequestPaymentSuccess, so both can be handled by the same code.
     */
    open fun onResendPaymentTokenSuccess(responseData: PaymentRequestResponseData?) {}

}
