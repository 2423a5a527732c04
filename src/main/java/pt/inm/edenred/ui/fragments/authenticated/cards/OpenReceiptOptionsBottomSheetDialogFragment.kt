/*
 * Shows a bottom sheet with a single download-proof option for a card movement or a payment, and
 * hands the user's choice back to whoever listens for local broadcasts. A factory stores the card,
 * the movement or payment, and an origin string in the arguments. Lazy properties read them back.
 * When the option is tapped, the origin decides which of those values ride along in an
 * "ON_MOVEMENTS_SELECTED_MORE_OPTIONS" broadcast, and then the sheet closes.
 */
package pt.inm.edenred.ui.fragments.authenticated.cards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import pt.inm.edenred.R
import pt.inm.edenred.extensions.sendLocalBroadcast
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.MovementListResponseData
import pt.inm.edenred.manager.database.StringsManager

class OpenReceiptOptionsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val CARD_ARG = "CARD_ARG"
        const val MOVEMENT_ARG = "MOVEMENT_ARG"
        const val PAYMENT_ARG = "PAYMENT_ARG"
        const val ORIGIN = "ORIGIN"

        const val PDF = "PDF"

        /**
         * Stores the movement under MOVEMENT_ARG, so the origin passed here must be a movement
         * origin for sendBroadcast to forward it. Either "RECEIPT_ORIGIN_CARD_PAYMENTS" or
         * "RECEIPT_ORIGIN_WALLET_MOVEMENTS" works.
         */
        fun newInstance(cardMovement: MovementListResponseData , card: CardModelResponseData, origin: String): OpenReceiptOptionsBottomSheetDialogFragment {
            val args = Bundle()
            args.putParcelable(CARD_ARG, card)
            args.putParcelable(MOVEMENT_ARG, cardMovement)
            args.putString(ORIGIN, origin)
            return OpenReceiptOptionsBottomSheetDialogFragment().apply { arguments = args }
        }

        /**
         * Stores the payment under PAYMENT_ARG instead of a movement. Only the origin
         * "RECEIPT_ORIGIN_PAYMENT_MADE" makes sendBroadcast forward it.
         */
        fun newInstance(payment: PaymentResponseData , card: CardModelResponseData, origin: String): OpenReceiptOptionsBottomSheetDialogFragment {
            val args = Bundle()
            args.putParcelable(CARD_ARG, card)
            args.putParcelable(PAYMENT_ARG, payment)
            args.putString(ORIGIN, origin)
            return OpenReceiptOptionsBottomSheetDialogFragment().apply { arguments = args }
        }
    }

    /**
     * Each lazy value is read from the arguments once, on first use. It is null when the arguments
     * or the key are absent, and for one sheet exactly one of cardMovement and paymentResponseData
     * is set.
     */
    private val card by lazy { arguments?.getParcelable<CardModelResponseData>(CARD_ARG) }
    private val cardMovement by lazy { arguments?.getParcelable<MovementListResponseData>(MOVEMENT_ARG) }
    private val paymentResponseData by lazy { arguments?.getParcelable<PaymentResponseData>(PAYMENT_ARG) }
    private val origin by lazy { arguments?.getString(ORIGIN) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.movements_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.movementsOptionsBottomSheetExitBtn)
            .setOnClickListener {
                dismiss()
            }

        // The download item goes in first and a separator follows it, so the separator ends up
        // last in the container.
        requireView().findViewById<LinearLayoutCompat>(R.id.movementsOptionsBottomSheetContainer)
            .addView(downloadProofPDFItemView())

        requireView().findViewById<LinearLayoutCompat>(R.id.movementsOptionsBottomSheetContainer)
            .addView(getSeparatorItemView())
    }

    private fun getSeparatorItemView(): View {
        // With a null parent, the root's layout params from the XML are dropped, and the container
        // gives the view its defaults in addView.
        return LayoutInflater.from(context).inflate(R.layout.movement_option_item_separator, null, false)
    }

    private fun downloadProofPDFItemView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item_proof, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_download_file)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("wallet_pdf_option_download_proof")
        // A tap only fires the broadcast; this sheet starts no download of its own.
        view.setOnClickListener { sendBroadcast() }
        return view
    }

    private fun sendBroadcast() {
        val intent = Intent("ON_MOVEMENTS_SELECTED_MORE_OPTIONS")

        // The extras depend on the origin. A null or unmatched origin still sends the broadcast,
        // just without extras.
        when (origin) {
            "RECEIPT_ORIGIN_PAYMENT_MADE"    -> {
                intent.putExtra(CARD_ARG, card)
                intent.putExtra(PAYMENT_ARG, paymentResponseData)
                intent.putExtra(ORIGIN, origin)
            }
            "RECEIPT_ORIGIN_CARD_PAYMENTS"   -> {
                intent.putExtra(CARD_ARG, card)
                intent.putExtra(MOVEMENT_ARG, cardMovement)
                intent.putExtra(ORIGIN, origin)
            }
            "RECEIPT_ORIGIN_WALLET_MOVEMENTS" -> {
                intent.putExtra(CARD_ARG, card)
                intent.putExtra(MOVEMENT_ARG, cardMovement)
                intent.putExtra(ORIGIN, origin)
            }
        }

        // If the fragment is no longer attached, activity is null and nothing is sent, but dismiss
        // still runs.
        activity?.sendLocalBroadcast(intent)

        dismiss()
    }
}
