/*
 * Runs the card payment flow in the authenticated area, with the steps shown in the
 * cardPayOperationNavHost navigation host and a custom toolbar above them. The selected card, card
 * image URL, payment profile and switch flag are read lazily from the launching intent.
 * initPresenters creates the payments presenter, doExecuteRequestInitializations registers a local
 * broadcast receiver, and onDestroy unregisters it. The receiver turns a payment-made receipt
 * request into a receipt URL from the presenter and starts a PDF download. Back presses on any
 * step but stepThreeCardPay ask for confirmation through a dialog whose positive button finishes
 * the activity.
 */
package pt.inm.edenred.ui.screens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import kotlinx.android.synthetic.main.screen_card_pay_operation.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.safeLet
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.webrequests.utils.DLog

class CardPayOperationScreen : ExecuteRequestScreen(), IPaymentsPresenterListener {

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_card_pay_operation
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    /**
     * Keys for the extras that the lazy properties below read from the launching intent.
     */
    companion object {
        const val SELECTED_CARD = "SELECTED_CARD"
        const val SELECTED_CARD_IMG = "SELECTED_CARD_IMG"
        const val SELECTED_PROFILE = "SELECTED_PROFILE"
        const val SWITCH_STATUS = "SWITCH_STATUS"
        var gSwitchStatus = false
        private const val CANCEL_CARD_PAYMENT_DIALOG_ID = "CANCEL_CARD_PAYMENT_DIALOG_ID"
    }

    /**
     * Assigned in initPresenters and read by the broadcast receiver when it builds the receipt
     * URL.
     */
    lateinit var paymentsPresenter: IPaymentsPresenter

    var paymentResponseData: PaymentResponseData? = null

    /**
     * Read from the intent on first access and then cached, so later changes to the intent are not
     * seen; it is null when the extra is absent.
     */
    val selectedCard: CardModelResponseData? by lazy {
        this.intent.getParcelableExtra<CardModelResponseData>(SELECTED_CARD)
    }

    val cardProductImageUrl: String? by lazy {
        this.intent.getStringExtra(SELECTED_CARD_IMG)
    }

    val selectedProfile: PaymentProfile? by lazy {
        this.intent.getParcelableExtra<PaymentProfile>(SELECTED_PROFILE)
    }

    /**
     * Falls back to false when the launching intent has no SWITCH_STATUS extra.
     */
    val switchStatus: Boolean by lazy {
        this.intent.getBooleanExtra(SWITCH_STATUS, false)
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The screen itself is the listener for presenter callbacks; adding the presenter to the
        // supplied list hands it back to the caller of initPresenters.
        paymentsPresenter = PaymentsPresenter(
            this,
            getRequestContextGroup()
        )
        presenters.add(paymentsPresenter)
    }

    override fun doExecuteRequestInitializations() {
        // Register for broadcasts requesting a payment receipt PDF.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            onPaymentOptionsSelectedBroadcastReceiver,
            IntentFilter("ON_MOVEMENTS_SELECTED_MORE_OPTIONS")
        )
        addListener()
    }

    /**
     * Makes the toolbar visible, since hideToolbar can set it to gone, and routes its left icon to
     * onBackPressed.
     */
    private fun addListener(){
        cardPayOperationToolbarCustomView.visible()
        cardPayOperationToolbarCustomView.setLeftIconListener {
            onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation moves within the nav host's back stack; NavController.navigateUp returns
        // false when there is nothing to go up to.
        return findNavController(R.id.cardPayOperationNavHost).navigateUp()
    }

    override fun doOnBackPressed(): Boolean {
        // The id is null when the controller has no current destination, and null also differs
        // from stepThreeCardPay, so the cancel dialog is shown in that case too.
        val currentDestination = findNavController(R.id.cardPayOperationNavHost).currentDestination?.id
        if (currentDestination != R.id.stepThreeCardPay) {
            showDialogCancelAccount()
        } else {
            finish()
        }
        return true
    }

    /**
     * The positive button carries the interrupt label and the negative button the cancel label;
     * only a positive click ends the flow, through onDialogPositiveButtonClicked.
     */
    private fun showDialogCancelAccount() {
        val title = StringsManager.getString("card_pay_operation_screen_cancel_dialog_title")
        val cancelOption = StringsManager.getString("card_pay_operation_screen_cancel_dialog_option")
        val interruptOption = StringsManager.getString("card_pay_operation_screen_interrupt_dialog_option")
        val message = StringsManager.getString("card_pay_operation_screen_cancel_dialog_message")
        val dialogInfo = DialogInfo(
            title = title,
            positiveLabel = interruptOption,
            negativeLabel = cancelOption,
            message = message,
            iconResourceId = R.drawable.ic_warning_tangerine
        )
        this.showDialog(
            dialogId = CANCEL_CARD_PAYMENT_DIALOG_ID,
            dialogInfo = dialogInfo,
            dialogListener = this
        )
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        // Only the cancel dialog is handled here, by closing the activity; any other dialog id
        // goes to the superclass handler.
        return if (CANCEL_CARD_PAYMENT_DIALOG_ID == id) {
            this.finish()
            true
        } else {
            super.onDialogPositiveButtonClicked(
                id,
                customView,
                parentNestedScrollView,
                extras
            )
        }
    }

    private val onPaymentOptionsSelectedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Both ids stay null unless the origin is RECEIPT_ORIGIN_PAYMENT_MADE, so for any
            // other origin nothing is downloaded.
            var cardId: String? = null
            var paymentId: String? = null
            if (intent != null) {
                if (intent.action == "ON_MOVEMENTS_SELECTED_MORE_OPTIONS") {
                    // A missing ORIGIN extra becomes the string "null" through toString, which
                    // matches no branch.
                    val origin = intent.getStringExtra("ORIGIN").toString()
                    when (origin) {
                        "RECEIPT_ORIGIN_PAYMENT_MADE" -> {
                            val cardUsed =
                                intent.getParcelableExtra<CardModelResponseData>("CARD_ARG")
                            cardId = cardUsed?.id
                            val paymentUsed =
                                intent.getParcelableExtra<PaymentResponseData>("PAYMENT_ARG")
                            paymentId = paymentUsed?.operationExternalId

                        }
                    }
                    // Runs only when both ids are non-null; for example, with a card extra but no
                    // payment extra, or a card with a null id, no URL is requested.
                    safeLet(cardId, paymentId) { nnCardId, nnPaymentId ->
                        val pdfUrl = paymentsPresenter.getWalletPaymentReceiptUrl(nnCardId, nnPaymentId)
                        DLog.d(logTag, "PDF URL: $pdfUrl")
                        tryDownloadPdfFromLink(pdfUrl)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in doExecuteRequestInitializations, so
        // the receiver stops getting broadcasts once the activity is destroyed.
        super.onDestroy()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(onPaymentOptionsSelectedBroadcastReceiver)
    }

    /**
     * Sets the toolbar to gone, which frees its layout space; addListener is the place in this
     * class that makes it visible.
     */
    fun hideToolbar(){
        cardPayOperationToolbarCustomView.gone()
    }
}
