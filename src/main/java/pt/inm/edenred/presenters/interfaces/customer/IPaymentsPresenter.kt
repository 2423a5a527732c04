/*
 * Declares the payment operations a customer presenter offers for one card, each keyed by a
 * cardId, and binds IBasePresenter to the payments listener, interactor listener and interactor
 * types. Every method except getWalletPaymentReceiptUrl returns nothing, so a caller gets no
 * response data from the call itself. The receipt URL is the only value handed back directly. Each
 * request method takes an optional RequestConfig that defaults to null.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor
import pt.inm.edenred.interactors.listeners.customer.IPaymentsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener

interface IPaymentsPresenter :
    IBasePresenter<IPaymentsPresenterListener, IPaymentsInteractorListener, IPaymentsInteractor> {
    fun getRequestPaymentProfile(
        cardId: String,
        queryStringArgs: PaymentProfileQueryStringArgs,
        requestConfig: RequestConfig? = null
    )

    /**
     * Unlike getRequestPaymentProfile, the put and delete calls also name one profile by id within
     * the card.
     */
    fun putRequestPaymentProfile(
        cardId: String,
        id:String,
        requestData: PaymentProfileRequestData,
        requestConfig: RequestConfig? = null
    )

    fun deleteRequestPaymentProfile(
        cardId: String,
        id:String,
        queryStringArgs:DeletePaymentProfileQueryStringArgs,
        requestConfig: RequestConfig? = null
    )

    fun postPayment(
        cardId: String,
        requestData: PaymentData,
        requestConfig: RequestConfig? = null
    )


    fun resendPaymentToken(
        cardId: String,
        requestData: PaymentResendTokenData,
        requestConfig: RequestConfig? = null
    )

    /**
     * Takes no RequestConfig and returns the URL String directly, unlike the other members.
     */
    fun getWalletPaymentReceiptUrl(
        cardId: String,
        paymentId: String
    ): String


    fun postRequestPayment(
        cardId: String,
        requestData: PaymentRequestData,
        requestConfig: RequestConfig? = null
    )
}
