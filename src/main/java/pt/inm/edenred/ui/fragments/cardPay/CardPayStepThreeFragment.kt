/*
 * Shows the confirmation of a card payment from values passed in its fragment arguments: amount,
 * student number, and an establishment or payment profile. Labels are filled from StringsManager.
 * The host's toolbar is hidden and a local broadcast asks for a cards refresh. Conclude finishes
 * the host screen. The evidence button opens receipt options only when the host holds both a
 * payment response and a selected card.
 */
package pt.inm.edenred.ui.fragments.cardPay

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView

import pt.inm.edenred.R
import pt.inm.edenred.extensions.sendLocalBroadcast
import pt.inm.edenred.helpers.safeLet
import pt.inm.edenred.http.edenred.entities.response.AffiliatesAgreementsResponseData
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.cards.OpenReceiptOptionsBottomSheetDialogFragment
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.views.CustomAppCompatButton

class CardPayStepThreeFragment : ExecuteRequestFragment<CardPayOperationScreen>() {
    /**
     * These keys must match the ones used when building this fragment's arguments; the refresh key
     * is also the extra name in the broadcast.
     */
    companion object {
        const val REFRESH_BALANCE_AND_TRANSACTION_ARG = "REFRESH_BALANCE_AND_TRANSACTION_ARG"
        const val BUNDLE_SELECTED_ESTABLISHMENT = "BUNDLE_SELECTED_ESTABLISHMENT"
        const val BUNDLE_INSERTED_AMOUNT = "BUNDLE_INSERTED_AMOUNT"
        const val BUNDLE_INSERTED_STUDENT_NUMBER = "BUNDLE_INSERTED_STUDENT_NUMBER"
        const val BUNDLE_PAYMENT_PROFILE = "BUNDLE_PAYMENT_PROFILE"
    }

    /**
     * Resolved lazily on first use in initFields. With no arguments or no key it falls back to an
     * object of empty strings, so reading it never gives null.
     */
    private val selectedEstablishment: AffiliatesResponseDataItem by lazy {
        arguments?.run {
            getParcelable(BUNDLE_SELECTED_ESTABLISHMENT)
        } ?: AffiliatesResponseDataItem("", "", "", "", arrayListOf(
            AffiliatesAgreementsResponseData(""))
        )
    }

    /**
     * Shown exactly as received; a missing value shows empty text.
     */
    private val insertedAmount: String by lazy {
        arguments?.run {
            getString(BUNDLE_INSERTED_AMOUNT)
        } ?: ""
    }

    private val insertedStudentNumber: String by lazy {
        arguments?.run {
            getString(BUNDLE_INSERTED_STUDENT_NUMBER)
        } ?: ""
    }

    /**
     * Same pattern; the fallback is a profile with zero and empty strings.
     */
    private val paymentProfile: PaymentProfile by lazy {
        arguments?.run {
            getParcelable(BUNDLE_PAYMENT_PROFILE)
        } ?: PaymentProfile(0, "", "", "", "", "")
    }

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val launchActivityForResultChallengeScreen =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if(it.resultCode == Activity.RESULT_OK) {
            }
        }

    override fun getLayoutResourceId() = R.layout.fragment_card_pay_step_three

    /**
     * No presenters are added to the list here.
     */
    override fun initPresenters(
        presenters: ArrayList<IBasePresenter<
                IPresenterListener, out IInteractorListener, out IBaseInteractor<
                out IInteractorListener
                >
                >>
    ) {

    }

    override fun doInitializations(view: View) {
        initFields()

        // The broadcast carries action "RefreshCardsIntentAction" with the refresh extra set to
        // true, for receivers registered for that action.
        screen.hideToolbar()
        Intent("RefreshCardsIntentAction").apply {
            putExtra(REFRESH_BALANCE_AND_TRANSACTION_ARG, true)
        }.also {
            screen.sendLocalBroadcast(it)
        }
    }

    /**
     * Looks up display text by key through StringsManager.
     */
    private fun stringFrom(key: String): String {
        return StringsManager.getString(key)
    }

    private fun initFields() {
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelStudentNumber)).text = stringFrom("card_pay_step_three_label_student_number")
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelEstablishmentName)).text = stringFrom("card_pay_step_three_label_establishment_name")
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelAmount)).text = stringFrom("card_pay_step_three_label_amount")
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelTitle)).text = stringFrom("card_pay_step_three_label_title")
        (requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepThreeButtonEvidence)).text = stringFrom("card_pay_step_three_button_evidence")
        (requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepThreeButtonConclude)).text = stringFrom("card_pay_step_three_button_conclude")
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelNewProfile)).text = stringFrom("card_pay_step_three_msg_new_profile")
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeStudentNumber)).text = insertedStudentNumber
        (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeAmount)).text = insertedAmount

        // Comparing with == true treats null as false, so the new-profile message shows only when
        // the flag is exactly true. INVISIBLE keeps the label's space in the layout.
        if (CardPayOperationScreen.gSwitchStatus == true){
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelNewProfile)).visibility = View.VISIBLE
        } else {
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeLabelNewProfile)).visibility = View.INVISIBLE
        }

        // The name and address come from the payment profile only when the arguments carry that
        // key.
        if (arguments?.containsKey(BUNDLE_PAYMENT_PROFILE) == true && paymentProfile != null) {
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeEstablishmentName)).text = paymentProfile.merchant
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeEstablishmentAddress)).text = paymentProfile.address
        }
        // This check runs after the profile check, so when both keys are present the selected
        // establishment's name and address overwrite the profile's.
        if (arguments?.containsKey(BUNDLE_SELECTED_ESTABLISHMENT) == true && selectedEstablishment != null) {
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeEstablishmentName)).text = selectedEstablishment.name
            (requireView().findViewById<AppCompatTextView>(R.id.cardPayStepThreeEstablishmentAddress)).text = selectedEstablishment.address
        }

        (requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepThreeButtonConclude)).setOnClickListener {
            // Finishes the whole host screen instead of returning to an earlier step.
            screen.finish()
        }

        // The evidence button gets its click listener only inside this block. The payment response
        // and selected card are captured as they are when the fields are set up.
        safeLet(
            screen.paymentResponseData, screen.selectedCard
        ) { paymentResponseData: PaymentResponseData, selectedCard: CardModelResponseData ->
            (requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepThreeButtonEvidence)).setOnClickListener {
                // The sheet is shown on the host's fragment manager under the tag
                // "RECEIPT_OPTIONS_SHEET_DIALOG", with a fixed origin string naming where the
                // receipt was opened from.
                OpenReceiptOptionsBottomSheetDialogFragment
                    .newInstance(paymentResponseData, selectedCard, "RECEIPT_ORIGIN_PAYMENT_MADE")
                    .show(screen.supportFragmentManager, "RECEIPT_OPTIONS_SHEET_DIALOG")
            }
        }
    }
}
