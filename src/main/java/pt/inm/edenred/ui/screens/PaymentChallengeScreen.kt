/*
 * Collects the payment confirmation token through the base challenge screen and sends it to the
 * payments presenter, together with the operation payment id and card id read from the launching
 * intent. The presenter reports back to this screen as its listener. A successful payment goes
 * back to the caller as the activity result, and failures are routed by the request id attached to
 * each call. paymentsPresenter is lateinit, so initPresenters must run before any token or resend
 * callback uses it.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import pt.inm.edenred.helpers.getErrorMessage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.PaymentData
import pt.inm.edenred.http.edenred.entities.request.PaymentResendTokenData
import pt.inm.edenred.http.edenred.entities.response.PaymentRequestResponseData
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.screens.base.BaseChallengeScreen

class PaymentChallengeScreen : BaseChallengeScreen(), IPaymentsPresenterListener {

    companion object {
        const val PAYMENT_CHALLENGE_ID = "PAYMENT_CHALLENGE_ID"
        const val PAYMENT_RESEND_CHALLENGE_ID = "PAYMENT_RESEND_CHALLENGE_ID"
        const val OPERATION_PAYMENT_PROCESS_ID_ARG = "OPERATION_PAYMENT_PROCESS_ID_ARG"
        const val PAYMENT_CARD_ID_ARG = "PAYMENT_CARD_ID_ARG"
        const val PAYMENT = "PAYMENT_ID_KEY"
    }

    private lateinit var paymentsPresenter: IPaymentsPresenter
    /**
     * A missing extra yields the default 0 rather than null, so this id is null only when there is
     * no intent at all.
     */
    private val operationPaymentId by lazy { intent?.getLongExtra(OPERATION_PAYMENT_PROCESS_ID_ARG, 0) }
    /**
     * Null when the extra is absent, in which case neither the payment nor the resend request is
     * sent.
     */
    private val cardId by lazy { intent?.getStringExtra(PAYMENT_CARD_ID_ARG) }

    override fun getChallengeTitle(): String = StringsManager.getString("payment_confirm_pin_title")

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        paymentsPresenter = PaymentsPresenter(this, requestContextGroup)
    }

    override fun onTokenInserted(token: String) {
        operationPaymentId?.let {
            val paymentData = PaymentData(operationPaymentId = it, token = token)
            // The inner it shadows the outer one and is the card id; the operation id is already
            // captured in paymentData.
            cardId?.let {
                // Tagging the request with PAYMENT_CHALLENGE_ID is what lets showError tell this
                // request's failures apart from the resend call's.
                paymentsPresenter.postPayment(it, paymentData, RequestConfig(requestId = PAYMENT_CHALLENGE_ID))
            }
        }
    }

    override fun onResendButtonClicked() {
        operationPaymentId?.let {
            val data = PaymentResendTokenData(operationPaymentId = it)
            cardId?.let {
                paymentsPresenter.resendPaymentToken(it, data, RequestConfig(requestId = PAYMENT_RESEND_CHALLENGE_ID))
            }
        }
    }

    override fun onPostPaymentSuccess(responseData: PaymentResponseData?) {
        val returnIntent = Intent()
        // The caller reads the response back from the result intent under the PAYMENT key, whose
        // value is PAYMENT_ID_KEY.
        returnIntent.putExtra(PAYMENT, responseData)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onResendPaymentTokenSuccess(responseData: PaymentRequestResponseData?) {
    }

    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        // Both of this screen's request ids show the server header's message through
        // onServiceError; any other id falls back to the base handling.
        when(requestConfig.requestId) {
            PAYMENT_CHALLENGE_ID -> {
                onServiceError(getErrorMessage(edenredRequestError.edenredHeaderResponseData))
            }
            PAYMENT_RESEND_CHALLENGE_ID -> {
                onServiceError(getErrorMessage(edenredRequestError.edenredHeaderResponseData))
            }
            else -> super.showError(requestConfig, edenredRequestError)
        }
    }

}
