/*
 * Stands in for the payments interactor with canned data. Every listener-based method passes a
 * block to the inherited executeWithDelay with the caller's requestConfig, and that block calls
 * the matching success callback on interactorListener; no failure callback is invoked from this
 * class. Inputs such as cardId, ids and request bodies are not read, so repeated calls give
 * identical results. The receipt URL method is the one exception: it returns its value directly
 * instead of going through the listener.
 */
package pt.inm.edenred.interactors.mocks.customer

import java.math.BigDecimal

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.DeletePaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentRequestData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.interactors.interfaces.customer.IPaymentsInteractor
import pt.inm.edenred.interactors.listeners.customer.IPaymentsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class PaymentsMockInteractor : MockInteractor<IPaymentsInteractorListener>(), IPaymentsInteractor {

    override fun postRequestPayment(cardId: String, requestData: PaymentRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
             {
                 // Fixed id 15 is returned whatever the request contains; resendPaymentToken
                 // answers with a different fixed id, 2, so code that compares the two ids will
                 // see them differ.
                 interactorListener.onPostRequestPaymentSuccess(PaymentRequestResponseData(15L))
             }, requestConfig = requestConfig
        )
    }

    override fun postPayment(cardId: String, requestData: PaymentData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    // BigDecimal(20.00) is built from a double; 20 is exact in binary, so the
                    // amount equals 20 with scale 0 and the two decimals written in the literal
                    // are not kept.
                    interactorListener.onPostPaymentSuccess(PaymentResponseData(
                        3L, "escola basica","28500900000156","Teste Affiliated 1", BigDecimal(20.00), "KINDER_GARDEN",
                            "Rua 10 de Outubro, 32", "32479823749"
                    ))
                }, requestConfig = requestConfig
         )
    }

    override fun resendPaymentToken(cardId: String, requestData: PaymentResendTokenData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    interactorListener.onResendPaymentTokenSuccess(PaymentRequestResponseData(2L))
                }, requestConfig = requestConfig
        )
    }

    override fun putRequestPaymentProfile(cardId: String, id: String, requestData: PaymentProfileRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    interactorListener.onPutRequestPaymentProfileSuccess()
                }, requestConfig = requestConfig
        )
    }

    override fun getRequestPaymentProfile(cardId: String, queryStringArgs: PaymentProfileQueryStringArgs, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    // Two profiles are returned, followed by the fixed arguments 0, 10, false and
                    // 5; none of these follow queryStringArgs, so every page or filter request
                    // yields this same response.
                    interactorListener.onGetRequestPaymentProfileSuccess(PaymentProfileResponseData(
                            arrayListOf(PaymentProfile(
                                    1L, "KINDER_GARDEN", "escola secundaria1", "28500900000156", "Teste Affiliated 1", "Rua 10 de Outubro, 32"),
                                    PaymentProfile(2L, "KINDER_GARDEN", "escola azul", "15600900000285", "Teste Affiliated 2", "Bernita Street Apt, 314")),
                            0,
                            10,
                            false,
                            5
                    ))
                }
                , requestConfig = requestConfig
        )
    }


    override fun deleteRequestPaymentProfile(cardId: String, id: String, queryStringArgs: DeletePaymentProfileQueryStringArgs, requestConfig: RequestConfig?) {
          executeWithDelay (
                  {
                      interactorListener.onDeleteRequestPaymentProfileSuccess()
                  }, requestConfig = requestConfig
          )
    }

    /**
     * Returns at once on the calling thread with a constant value, not through executeWithDelay or
     * the listener, so callers read the return value directly instead of waiting for a callback.
     */
    override fun getWalletPaymentReceiptUrl(cardId: String, paymentId: String): String =
            "https://app.example/android/samplePdf.pdf"

}
