/*
 * Downloads the receipt of one movement whose card id and operation external id are fixed when the
 * fragment is created. The ids travel in the fragment arguments, and downloadReceipt reads them
 * back, asks PaymentsPresenter to build the receipt URL and hands that URL to the screen's
 * tryDownloadPdfFromLink.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.views.CustomToolbarView

/**
 * Receipt of one card or wallet movement: builds the receipt PDF address for the card and the
 * operation and downloads it, once on opening and again from its button. AuthenticatedMainScreen
 * opens it when "download proof" is chosen in a movement's options.
 */
class ReceiptFragment : AuthenticatedBaseFragment(), IPaymentsPresenterListener {

    companion object {
        private const val CARD_ID_ARG = "CARD_ID_ARG"
        private const val OPERATION_EXTERNAL_ID_ARG = "OPERATION_EXTERNAL_ID_ARG"

        /**
         * The ids are stored as arguments so they survive recreation of the fragment;
         * downloadReceipt reads them back under the same keys.
         */
        fun newInstance(cardId: String, operationExternalId: String): ReceiptFragment {
            val arguments = Bundle()
            arguments.putString(CARD_ID_ARG, cardId)
            arguments.putString(OPERATION_EXTERNAL_ID_ARG, operationExternalId)

            val receiptFragment = ReceiptFragment()
            receiptFragment.arguments = arguments
            return receiptFragment
        }
    }

    private lateinit var paymentsPresenter: IPaymentsPresenter

    override fun getStackLevel(): StackLevel = StackLevel.SECOND_LEVEL

    override fun getLayoutResourceId(): Int = R.layout.fragment_receipt

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // This presenter is only used to build the receipt URL, but it joins the base fragment's
        // presenter list like every other presenter.
        paymentsPresenter = PaymentsPresenter(this, getRequestContextGroup())
        presenters.add(paymentsPresenter)
    }

    override fun doInitializations(view: View) {
        view.findViewById<CustomToolbarView>(R.id.receiptToolbarCustomView).apply {
            setTitle(StringsManager.getString("wallet_pdf_option"))
            setLeftIconListener { screen.onBackPressed() }
        }

        view.findViewById<AppCompatTextView>(R.id.receiptDescriptionTextView).text =
            StringsManager.getString("wallet_pdf_option_download_proof")

        view.findViewById<AppCompatButton>(R.id.receiptDownloadButton).apply {
            text = StringsManager.getString("wallet_pdf_option_download_proof")
            setOnClickListener { downloadReceipt() }
        }

        // The first download starts as soon as the view is set up, without waiting for a tap.
        downloadReceipt()
    }

    private fun downloadReceipt() {
        // A missing argument ends the call silently, with no download and no message.
        val cardId = arguments?.getString(CARD_ID_ARG) ?: return
        val operationExternalId = arguments?.getString(OPERATION_EXTERNAL_ID_ARG) ?: return
        screen.tryDownloadPdfFromLink(paymentsPresenter.getWalletPaymentReceiptUrl(cardId, operationExternalId))
    }
}
