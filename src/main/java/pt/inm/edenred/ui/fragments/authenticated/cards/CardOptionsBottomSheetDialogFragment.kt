/*
 * Builds a bottom sheet of actions for one card, chosen from the card and ownership flag given to
 * newInstance. onViewCreated reads those arguments and picks wallet wording for digital products
 * and card wording for all others. It adds a block or unblock row only for owners of an ACTIVE or
 * BLOCKED card, and always ends with a remove row. Each row's click sends a local broadcast naming
 * the chosen action and then dismisses the sheet, so the host learns the choice only through that
 * broadcast.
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
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.manager.database.StringsManager

class CardOptionsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object
    {
        // These option values travel in the broadcast extra. Wallet rows and card rows share them,
        // so a receiver cannot tell which wording was shown.
        const val BLOCK_CARD: String = "BLOCK_CARD"
        const val UNBLOCK_CARD: String = "UNBLOCK_CARD"
        const val REMOVE_CARD: String = "REMOVE_CARD"
        private const val SELECTED_CARD_BOTTOM_SHEET_ARG: String = "SELECTED_CARD_BOTTOM_SHEET_ARG"
        private const val CARD_OWNER_BOTTOM_SHEET_ARG: String = "CARD_OWNER_BOTTOM_SHEET_ARG"

        // Create the sheet through this factory, because the lazy fields below read only these two
        // arguments. Fragment arguments are kept when the fragment is recreated.
        fun newInstance(selectedCard: CardModelResponseData, isOwner: Boolean) : CardOptionsBottomSheetDialogFragment {
            val bundle = Bundle()
            bundle.putParcelable(SELECTED_CARD_BOTTOM_SHEET_ARG, selectedCard)
            bundle.putBoolean(CARD_OWNER_BOTTOM_SHEET_ARG, isOwner)
            val fragment = CardOptionsBottomSheetDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once, on first access. It is null when there are no arguments; then every status check
     * fails and only the card remove row is added.
     */
    private val selectedCard : CardModelResponseData? by lazy {
        arguments?.getParcelable(SELECTED_CARD_BOTTOM_SHEET_ARG)
    }

    /**
     * getBoolean yields false for a missing key, so this is null only when arguments are absent.
     * Null and false both count as not owner below.
     */
    private val isCardOwner : Boolean? by lazy {
        arguments?.getBoolean(CARD_OWNER_BOTTOM_SHEET_ARG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.card_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.cardOptionsBottomSheetExitBtn).setOnClickListener { dismiss() }

        val container = requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)

        // Only an explicit true selects the wallet rows. A null card, product or flag falls
        // through to the card rows.
        if(selectedCard?.product?.digital  == true) {

            // A non-owner, or any status other than ACTIVE or BLOCKED, gets no block or unblock
            // row. For example, an owner's BLOCKED digital card shows unblock wallet, a separator,
            // then remove wallet.
            if(selectedCard?.status == "ACTIVE") {
                if(isCardOwner == true) {
                    container.addView(getBlockWalletItemView())
                    // The separator is added only together with a toggle row. It therefore sits
                    // between that row and the remove row, and is absent when there is no toggle.
                    container.addView(getSeparatorItemView())
                }
            }
            else if(selectedCard?.status == "BLOCKED") {
                if(isCardOwner == true) {
                    container.addView(getUnblockWalletItemView())
                    container.addView(getSeparatorItemView())
                }
            }
            // Added whatever the status or ownership, so the sheet always has at least this row.
            container.addView(getRemoveWalletItemView())
        }
        else {
            if(selectedCard?.status == "ACTIVE") {
                if(isCardOwner == true) {
                    container.addView(getBlockCardItemView())
                    container.addView(getSeparatorItemView())
                }
            }
            else if(selectedCard?.status == "BLOCKED") {
                if(isCardOwner == true) {
                    container.addView(getUnblockCardItemView())
                    container.addView(getSeparatorItemView())
                }
            }

            container.addView(getRemoveCardItemView())
        }
    }

    /**
     * Each call inflates a fresh view, because a view that already has a parent cannot be added to
     * the container again.
     */
    private fun getSeparatorItemView(): View
    {
        return LayoutInflater.from(context).inflate(R.layout.card_option_item_separator, null, false)
    }

    /**
     * Every row builder follows one pattern: inflate the shared item layout, set the icon and
     * translated text, and wire the click to sendBroadcast with the row's action.
     */
    private fun getBlockCardItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icons_mobile_card_block)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_card_block_option")
        view.setOnClickListener { sendBroadcast(BLOCK_CARD) }
        return view
    }

    private fun getUnblockCardItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icons_mobile_card)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_card_unblock_option")
        view.setOnClickListener { sendBroadcast(UNBLOCK_CARD) }
        return view
    }

    private fun getRemoveCardItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_mobile_delete)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_card_remove_option")
        view.setOnClickListener { sendBroadcast(REMOVE_CARD) }
        return view
    }

    /**
     * Uses the same icon and action as the card block row; only the text key differs.
     */
    private fun getBlockWalletItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icons_mobile_card_block)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_wallet_block_option")
        view.setOnClickListener { sendBroadcast(BLOCK_CARD) }
        return view
    }

    private fun getUnblockWalletItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icons_mobile_card)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_wallet_unblock_option")
        view.setOnClickListener { sendBroadcast(UNBLOCK_CARD) }
        return view
    }

    private fun getRemoveWalletItemView(): View
    {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_mobile_delete)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("card_detail_page_wallet_remove_option")
        view.setOnClickListener { sendBroadcast(REMOVE_CARD) }
        return view
    }

    /**
     * The action and the extra key are the same literal, so receivers must register for that
     * action and read the extra under it. When activity is null nothing is sent, but the sheet
     * still dismisses.
     */
    private fun sendBroadcast(selectedOption: String) {
        val intent = Intent("ON_CARD_OPTION_SELECTED_INTENT_ACTION")
        intent.putExtra("ON_CARD_OPTION_SELECTED_INTENT_ACTION", selectedOption)
        activity?.sendLocalBroadcast(intent)
        dismiss()
    }
}
