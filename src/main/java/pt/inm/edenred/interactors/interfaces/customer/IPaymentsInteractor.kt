/*
 * Declares the payment contract for a card, with the card id on every call: reading, updating and
 * deleting a payment profile, requesting and posting a payment, and resending a payment token.
 * Each of these returns nothing and takes an optional config defaulting to null. The receipt URL
 * method differs: it returns a String directly and takes no config.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IPaymentsInteractorListener

interface IPaymentsInteractor : IBaseInteractor<IPaymentsInteractorListener> {

    fun getRequestPaymentProfile(cardId: String,
                                 queryStringArgs: PaymentProfileQueryStringArgs,
                                 requestConfig: RequestConfig? = null)

    fun postRequestPayment(
            cardId: String,
            requestData: PaymentRequestData,
            requestConfig: RequestConfig? = null)

    fun postPayment(cardId: String, requestData: PaymentData, requestConfig: RequestConfig? = null)

    /**
     * Update and delete name the profile by an extra id alongside the card id, and delete also
     * takes its own query arguments.
     */
    fun putRequestPaymentProfile(
            cardId: String,
            id: String,
            requestData: PaymentProfileRequestData,
            requestConfig: RequestConfig? = null)

    fun deleteRequestPaymentProfile(
            cardId: String,
            id: String,
            queryStringArgs: DeletePaymentProfileQueryStringArgs,
            requestConfig: RequestConfig? = null)

    fun resendPaymentToken(
            cardId: String,
            requestData: PaymentResendTokenData,
            requestConfig: RequestConfig? = null)

    /**
     * Unlike the other calls, the result comes back from the call itself rather than through the
     * listener type.
     */
    fun getWalletPaymentReceiptUrl(cardId: String, paymentId: String): String
}
