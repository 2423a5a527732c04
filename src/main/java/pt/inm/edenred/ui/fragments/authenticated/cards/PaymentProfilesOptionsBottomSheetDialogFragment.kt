/*
 * Shows a bottom sheet of payment-profile actions: pay, edit profile and delete profile, with
 * separators between them. It takes no arguments. Each tap sends an
 * "ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION" local broadcast carrying the chosen constant,
 * then dismisses the sheet. The receiver tells the three actions apart by the extra's value alone,
 * since the action string is the same for all of them.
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
import pt.inm.edenred.manager.database.StringsManager

class PaymentProfilesOptionsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Extra values the receiver compares against, so these strings must match on both sides.
         */
        const val PAY            = "PAY"
        const val EDIT_PROFILE   = "EDIT_PROFILE"
        const val DELETE_PROFILE = "DELETE_PROFILE"

        fun newInstance() = PaymentProfilesOptionsBottomSheetDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.cardOptionsBottomSheetExitBtn)
            .setOnClickListener {
                dismiss()
            }

        // Items are added in the order pay, separator, edit, separator, delete, so separators sit
        // only between items. Adding an option means adding both its item and a separator here.
        requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)
            .addView(getPayItemView())

        requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)
            .addView(getSeparatorItemView())

        requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)
            .addView(getEditProfileItemView())

        requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)
            .addView(getSeparatorItemView())

        requireView().findViewById<LinearLayoutCompat>(R.id.cardOptionsBottomSheetContainer)
            .addView(getDeleteProfileItemView())
    }

    private fun getSeparatorItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.card_option_item_separator, null, false)
    }

    private fun getPayItemView(): View {
        // The three item builders share this layout and differ only in icon, StringsManager key
        // and the constant they broadcast.
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_pay_profiles_payment)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("payment_profiles_pay_option")
        view.setOnClickListener { sendBroadcast(PAY) }
        return view
    }

    private fun getEditProfileItemView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_edit_payment_profiles)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("payment_profiles_edit_profile_option")
        view.setOnClickListener { sendBroadcast(EDIT_PROFILE) }
        return view
    }

    private fun getDeleteProfileItemView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.card_option_item, null, false)
        view.findViewById<AppCompatImageView>(R.id.cardOptionItemImage).setImageResource(R.drawable.icon_delete_payment_profiles)
        view.findViewById<TextView>(R.id.cardOptionItemText).text = StringsManager.getString("payment_profiles_delete_profile_option")
        view.setOnClickListener { sendBroadcast(DELETE_PROFILE) }
        return view
    }

    private fun sendBroadcast(selectedOption: String) {
        val intent = Intent("ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION")
        // The extra uses the action string itself as its key. A receiver reading it gets PAY,
        // EDIT_PROFILE or DELETE_PROFILE.
        intent.putExtra("ON_PAYMENT_PROFILE_OPTION_SELECTED_INTENT_ACTION", selectedOption)
        // When the fragment is detached, activity is null and the choice is lost, though the sheet
        // still closes.
        activity?.sendLocalBroadcast(intent)
        dismiss()
    }
}
