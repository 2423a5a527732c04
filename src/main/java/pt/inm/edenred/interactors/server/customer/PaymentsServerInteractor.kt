/*
 * Connects the payment interactor to the server with six web requests, each built in
 * createWebRequests with its own id. Each request method applies the caller's optional
 * RequestConfig to its dedicated request and then delegates to the static webRequestsContainer.
 * Requesting a payment, posting a payment and resending a token go to cardWebRequests, while
 * storing, reading and deleting the payment profile go to protectedWebRequests. An anonymous
 * listener relays each success, with or without data, to the interactor listener if one is set.
 * getWalletPaymentReceiptUrl sends nothing and only returns a URL built by protectedWebRequests.
 * createWebRequests must run before any request method, because they all read lateinit fields.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor
import pt.inm.edenred.interactors.listeners.customer.IPaymentsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

@SuppressWarnings("unused")
class PaymentsServerInteractor : EdenredServerInteractor<IPaymentsInteractorListener>(), IPaymentsInteractor {

/* +----------------------------------------------------------------------------------------------
 *
 *      CONSTANT AND STATIC ATTRIBUTES
 *
 * ---------------------------------------------------------------------------------------------*/

    companion object {

        /**
         * These are public constants, one per web request field below; all six values are
         * distinct, so each request has its own id within the group.
         */
        const val POST_REQUEST_PAYMENT_WEB_REQUEST_ID : Int = 1
        const val POST_PAYMENT_WEB_REQUEST_ID : Int = 2
        const val PUT_PAYMENT_PROFILE_WEB_REQUEST_ID : Int = 3
        const val GET_PAYMENT_PROFILE_WEB_REQUEST_ID : Int = 4
        const val DELETE_PUT_PAYMENT_PROFILE_WEB_REQUEST_ID : Int = 5
        const val PAYMENT_RESEND_TOKEN_WEB_REQUEST_ID : Int = 6
    }

/* +----------------------------------------------------------------------------------------------
 *
 *      INHERITED INTERACTOR WEB REQUESTS
 *
 * ---------------------------------------------------------------------------------------------*/

    /**
     * POST REQUEST PAYMENT WEB REQUEST
     *
     * API: Posts a request for payment
     *
     */
    private lateinit var postRequestPaymentWebRequest : EdenredWebRequest


    /**
     * POST PAYMENT WEB REQUEST
     *
     * API: Posts a payment
     *
     */
    private lateinit var postPaymentWebRequest : EdenredWebRequest

    /**
     * PUT REQUEST PAYMENT PROFILE WEB REQUEST
     *
     * API: Stores the payment profile
     *
     */
    private lateinit var putPaymentProfileWebRequest : EdenredWebRequest



    /**
     * GET PAYMENT PROFILE REQUEST
     *
     * API: Retrieves payment profile information
     *
     */
    private lateinit var getPaymentProfileWebRequest : EdenredWebRequest


    /**
     * DELETE PUT REQUEST PAYMENT PROFILE WEB REQUEST
     *
     * API: This operation deletes the payment profile
     *
     */
    private lateinit var deletePutPaymentProfileWebRequest : EdenredWebRequest

    /**
     * PAYMENT RESEND TOKEN
     *
     * API: This operation sends a new token for the payment request
     *
     */
    private lateinit var paymentResendTokenWebRequest: EdenredWebRequest

/* +------------------------------------------------------------------------------------------
 *
 *      INHERITED CONSTRUCTORS AND BUILDERS
 *
 * -----------------------------------------------------------------------------------------*/

    override fun createWebRequests(requestContextGroup : String) {

        // All six requests share this context and the given group and differ only by id.
        val webRequestContext = this.webRequestContext
        this.postRequestPaymentWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, POST_REQUEST_PAYMENT_WEB_REQUEST_ID)
        this.postPaymentWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, POST_PAYMENT_WEB_REQUEST_ID)
        this.putPaymentProfileWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, PUT_PAYMENT_PROFILE_WEB_REQUEST_ID)
        this.getPaymentProfileWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, GET_PAYMENT_PROFILE_WEB_REQUEST_ID)
        this.deletePutPaymentProfileWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, DELETE_PUT_PAYMENT_PROFILE_WEB_REQUEST_ID)
        this.paymentResendTokenWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, PAYMENT_RESEND_TOKEN_WEB_REQUEST_ID)

    }

/* +------------------------------------------------------------------------------------------
 *
 *      INHERITED INTERACTOR REQUEST METHODS
 *
 * -----------------------------------------------------------------------------------------*/

    override fun postRequestPayment(cardId: String, requestData: PaymentRequestData, requestConfig: RequestConfig?) {
        // Config is applied to this request's own object, so a config passed here does not affect
        // the other five requests.
        this.trySetRequestConfig(requestConfig, this.postRequestPaymentWebRequest)
        // Card-scoped call: the cardId selects the card and requestData is the body of the payment
        // request.
        EdenredServerInteractor.webRequestsContainer.cardWebRequests.postCardRequestPayment(this, this.postRequestPaymentWebRequest,  cardId, requestData, object : EdenredRequestListener<PaymentRequestResponseData> {
            override fun onRequestSuccess(responseData: PaymentRequestResponseData?) {
                // responseData is nullable and is handed on unchanged, so the listener's callback
                // has to cope with a null result.
                this@PaymentsServerInteractor.interactorListener?.onPostRequestPaymentSuccess(responseData)
            }
        })
    }

    override fun postPayment(cardId: String, requestData: PaymentData, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.postPaymentWebRequest)
        // Uses a different card endpoint and response type from postRequestPayment, although the
        // arguments take the same shape.
        EdenredServerInteractor.webRequestsContainer.cardWebRequests.postCardPayment(this, this.postPaymentWebRequest,  cardId, requestData, object : EdenredRequestListener<PaymentResponseData> {
            override fun onRequestSuccess(responseData: PaymentResponseData?) {
                // The possibly null PaymentResponseData is passed through as is.
                this@PaymentsServerInteractor.interactorListener?.onPostPaymentSuccess(responseData)
            }
        })
    }

    override fun resendPaymentToken(
        cardId: String,
        requestData: PaymentResendTokenData,
        requestConfig: RequestConfig?
    ) {
        // Resending uses its own web request object, yet its response type is the same
        // PaymentRequestResponseData as postRequestPayment.
        this.trySetRequestConfig(requestConfig, this.paymentResendTokenWebRequest)
        EdenredServerInteractor.webRequestsContainer.cardWebRequests.paymentResendToken(this, this.paymentResendTokenWebRequest,  cardId, requestData, object : EdenredRequestListener<PaymentRequestResponseData> {
            override fun onRequestSuccess(responseData: PaymentRequestResponseData?) {
                // The listener receives the same kind of nullable result as
                // onPostRequestPaymentSuccess, so both callbacks can share handling code.
                this@PaymentsServerInteractor.interactorListener?.onResendPaymentTokenSuccess(responseData)
            }
        })
    }

    



    override fun putRequestPaymentProfile(cardId: String, id: String, requestData: PaymentProfileRequestData, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.putPaymentProfileWebRequest)
        // Stores the profile for the given cardId and id; the Void listener means success returns
        // no body.
        EdenredServerInteractor.webRequestsContainer.protectedWebRequests.putRequestCustomerPaymentProfile(this, this.putPaymentProfileWebRequest,  cardId, id, requestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(responseData: Void?) {
                // Only a signal is sent, so a caller that needs the stored profile must fetch it
                // afterwards with getRequestPaymentProfile.
                this@PaymentsServerInteractor.interactorListener?.onPutRequestPaymentProfileSuccess()
            }
        })
    }

    override fun getRequestPaymentProfile(cardId: String, queryStringArgs: PaymentProfileQueryStringArgs, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.getPaymentProfileWebRequest)
        // The query arguments are passed with the cardId to select which profile is read.
        EdenredServerInteractor.webRequestsContainer.protectedWebRequests.getRequestCustomerPaymentProfile(this, this.getPaymentProfileWebRequest,  cardId, queryStringArgs, object : EdenredRequestListener<PaymentProfileResponseData> {
            override fun onRequestSuccess(responseData: PaymentProfileResponseData?) {
                // A nullable PaymentProfileResponseData is forwarded without a check.
                this@PaymentsServerInteractor.interactorListener?.onGetRequestPaymentProfileSuccess(responseData)
            }
        })
    }

    override fun deleteRequestPaymentProfile(cardId: String, id: String, queryStringArgs: DeletePaymentProfileQueryStringArgs, requestConfig: RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.deletePutPaymentProfileWebRequest)
        // Only cardId and id identify the profile to delete; success carries no body.
        EdenredServerInteractor.webRequestsContainer.protectedWebRequests.deleteRequestCustomerPaymentProfile(this, this.deletePutPaymentProfileWebRequest,  cardId, id, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(responseData: Void?) {
                this@PaymentsServerInteractor.interactorListener?.onDeleteRequestPaymentProfileSuccess()
            }
        })
    }

    /**
     * This call is synchronous: it builds no web request, takes no RequestConfig and notifies no
     * listener, but returns the URL straight from protectedWebRequests.
     */
    override fun getWalletPaymentReceiptUrl(cardId: String, paymentId: String): String {
        return EdenredServerInteractor.webRequestsContainer.protectedWebRequests.getWalletPaymentReceiptUrl(cardId, paymentId)
    }

}
