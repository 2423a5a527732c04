/*
 * Runs the first step of a card payment: the user either picks one of up to two payment profiles
 * shown in two slots, or turns on a switch to pay an establishment found through a search screen
 * and types a student number, and in both cases enters an amount. Profiles are fetched once
 * through the payments presenter and cached in responseDataPaymentProfile, whose items' isSelected
 * flags are updated to match whichever slot's check icon is visible. The visibility of those two
 * icons is the real selection state: the Next handler, onTextClick and onPause all read it to
 * learn which profile is chosen. Two activity-result launchers bring back an establishment or a
 * profile and repaint the slots, while the m-prefixed fields (onPause/onResume) and the
 * saved-instance bundle (onSaveInstanceState/onCreateView) carry establishment and selection state
 * across view recreation. Next validates the fields list, then navigates to step two with a bundle
 * whose content depends on the switch.
 */
package pt.inm.edenred.ui.fragments.cardPay

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import java.math.BigDecimal
import java.util.ArrayList
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.custom.CustomAmountInput
import pt.inm.edenred.custom.ICustomAmountInputChanged
import pt.inm.edenred.extensions.getStringText
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.helpers.showCustomInputViewTooltip
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.AffiliatesResponseDataItem
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.PaymentProfileResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.interfaces.IOnTextLinkClickListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CardPayOperationScreen
import pt.inm.edenred.ui.screens.EstablishmentSearchScreen
import pt.inm.edenred.ui.screens.SelectProfileScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.InformationContainerView
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError
import pt.inm.edenred.entities.field.CustomAmountInputViewField
import pt.inm.edenred.entities.field.CustomInputViewField

/**
 * Acts as listener for three sources: presenter callbacks for the profile request, link clicks on
 * the HTML "more profiles" label (routed to onTextClick), and value changes from the amount input.
 */
class CardPayStepOneFragment : ExecuteRequestFragment<CardPayOperationScreen>(), IPaymentsPresenterListener, IOnTextLinkClickListener, ICustomAmountInputChanged {

    /**
     * Assigned in initPresenters; doInitializations calls getRequestPaymentProfile on it, so
     * initPresenters must have run before the view is initialised.
     */
    lateinit var paymentsPresenter : IPaymentsPresenter
    /**
     * 1 or 2 for the slot whose check icon was last seen visible, null while nothing has been
     * recorded. Written by onPause and by the profile-picker result, and read by doInitializations
     * to repaint the checked slot when the view is rebuilt.
     */
    private var mProfileSelected: Int? = null
    /**
     * Snapshot of the student number taken in onPause and written back in onResume; null until the
     * first onPause, so onResume leaves the input alone before then.
     */
    private var mCardPayStepOneCIVStudentNumber: String? = null
    /**
     * Holds a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean; captured in
     * onPause and reapplied in onResume.
     */
    private var mCardPayStepOneEstablishmentContainer: Int? = null
    private var mCardPayStepOneEstablishmentContainerSelected: Int? = null
    /**
     * Text of the selected-establishment title, kept so onResume can put it back.
     */
    private var mCardPayStepOneEstablishmentSearchTitleSelected: String? = null
    /**
     * Establishment returned by the search screen or restored from the instance state; put into
     * the step-two bundle only when the switch is on.
     */
    private var selectedEstablishment: AffiliatesResponseDataItem? = null
    /**
     * Copy of screen.selectedProfile taken at the end of onGetRequestPaymentProfileSuccess.
     */
    private var paymentProfile: PaymentProfile? = null
    /**
     * Cached profile response. Once it holds items, doInitializations redraws the slots from it
     * instead of requesting again, and click handlers and result callbacks change its items'
     * isSelected flags in place.
     */
    private var responseDataPaymentProfile: PaymentProfileResponseData? = null
    /**
     * On RESULT_OK the empty search container is hidden and the selected container shown even if
     * no item came back, but the title and selectedEstablishment change only for a non-null item.
     * Any other result code leaves the screen untouched.
     */
    private val launchActivityForResultEstablishmentSearchScreen: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Android 13 (TIRAMISU) and later use the class-typed getParcelableExtra; older
                // versions fall back to the untyped form with a reified type.
                val selectedEstablishmentItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra("SELECT_ESTABLISHMENT_ITEM", AffiliatesResponseDataItem::class.java)
                } else {
                    result.data?.getParcelableExtra<AffiliatesResponseDataItem>("SELECT_ESTABLISHMENT_ITEM")
                }
                this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer).visibility = View.GONE
                this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected).visibility = View.VISIBLE
                // The cached visibilities are updated too, because onResume reapplies them;
                // without this it could restore the pre-search state of the two containers.
                mCardPayStepOneEstablishmentContainer = View.GONE
                mCardPayStepOneEstablishmentContainerSelected = View.VISIBLE
                if (selectedEstablishmentItem != null) {
                    this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneEstablishmentSearchTitleSelected).text = selectedEstablishmentItem.name
                    // Cached for the same reason, so onResume writes the new name rather than an
                    // older one.
                    mCardPayStepOneEstablishmentSearchTitleSelected = selectedEstablishmentItem.name
                    selectedEstablishment = selectedEstablishmentItem

                }
            }
        }

    /**
     * The returned profile is matched by description against slot 1. On a match slot 1 is checked
     * and its text left as is; otherwise the profile's merchant and description overwrite slot 2
     * and slot 2 is checked. Example: slots show descriptions A and B, the picker returns
     * description C, so slot 2 now shows C and slot 1 still shows A, unchecked.
     */
    private val launchActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val profileItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data?.getParcelableExtra("SELECT_PROFILE_ITEM", PaymentProfile::class.java)
                } else {
                    result.data?.getParcelableExtra<PaymentProfile>("SELECT_PROFILE_ITEM")
                }
                if (profileItem != null) {
                    if (profileItem.description == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text) {
                            this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.VISIBLE
                            this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.INVISIBLE
                            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
                            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorLightBlueRebranding)
                            // Recorded so a later doInitializations repaints slot 1 as checked.
                            mProfileSelected = 1

                    } else {
                        this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorLightBlueRebranding)
                        this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorDark)
                        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = profileItem.merchant
                        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = profileItem.description
                        this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.VISIBLE
                        this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.INVISIBLE
                        // Recorded so a later doInitializations repaints slot 2 and rewrites it
                        // from the item flagged isSelected.
                        mProfileSelected = 2
                    }
                    // Flags every cached item whose merchant equals the returned profile's
                    // merchant, and clears all others; doInitializations relies on this flag to
                    // rebuild the slot text.
                    responseDataPaymentProfile?.items?.forEach { item ->
                        item.isSelected = item.merchant == profileItem.merchant
                    }
                }
            }
        }

    /**
     * Built in validateFields, which initFields calls; the switch listener and the end of
     * initFields add it to fields, so it must exist before either runs.
     */
    private lateinit var customAmountViewField: CustomAmountInputViewField
    /**
     * Also built in validateFields; it takes part in validation only while the switch is on.
     */
    private lateinit var studentNumberViewField: CustomInputViewField
    /**
     * Upper bound used by the amount check and formatted into its error message.
     */
    val AMOUNT_LIMIT = BigDecimal(25000)

    /**
     * Fields that validateInputs checks on Next. initFields seeds it with the amount field; the
     * switch listener then replaces its content with either [amount] or [student number, amount].
     */
    private val fields: ArrayList<IField<*>> by lazy {
        arrayListOf<IField<*>>()
    }

    /**
     * Creates the presenter with this fragment as listener and adds it to the list the base class
     * receives, so profile results return through onGetRequestPaymentProfileSuccess.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        paymentsPresenter = PaymentsPresenter(this, requestContextGroup)
        presenters.add(paymentsPresenter)
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_card_pay_step_one

    /**
     * initFields must run first: it creates the validation fields that initListeners' handlers add
     * to fields, and it sets the labels that both paths below leave unchanged.
     */
    override fun doInitializations(view: View) {
        initFields()
        initListeners()
        // The size is null only while the cached response or its items are null, which means no
        // profile request has succeeded yet; the profiles are then requested for the selected
        // card's id and product details.
        if (responseDataPaymentProfile?.items?.size == null) {
            paymentsPresenter.getRequestPaymentProfile(screen.selectedCard?.id!!, PaymentProfileQueryStringArgs(productDetails = screen.selectedCard?.productDetails!!))
        } else {
            // The item count picks the layout: 0 hides all profile containers and the payment-type
            // and link rows and forces the switch on; 1 shows only slot 2 with item 0; 2 or more
            // fill slot 1 with item 0 and slot 2 with item 1, and further items are not shown.
            if (responseDataPaymentProfile!!.items.size == 0) {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.GONE)
                // initListeners has already registered the switch listener, so when the switch was
                // off this change runs it: the establishment input appears and fields becomes
                // [student number, amount].
                requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked = true
                requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerCheckBoxTypePayment).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerLinkAndMandatory).visibility = View.GONE
            } else if (responseDataPaymentProfile!!.items.size == 1) {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01)), View.GONE)
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.VISIBLE)
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = responseDataPaymentProfile!!.items[0].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = responseDataPaymentProfile!!.items[0].description
            } else {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.VISIBLE)
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text = responseDataPaymentProfile!!.items[0].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text = responseDataPaymentProfile!!.items[0].description
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = responseDataPaymentProfile!!.items[1].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = responseDataPaymentProfile!!.items[1].description
            }
            // Repaints the highlight colour and check icon for the slot recorded in
            // mProfileSelected; a null value skips this and leaves both icons as laid out.
            when (mProfileSelected) {
                1 -> {
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorLightBlueRebranding)
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.VISIBLE
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.INVISIBLE
                }
                2 -> {
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorLightBlueRebranding)
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorDark)
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.VISIBLE
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.INVISIBLE
                }
            }
            // The checked slot's text is then replaced with the item flagged isSelected, so a
            // profile chosen from the full list comes back in its slot. Example: items P0, P1, P2
            // and P2 picked into slot 2; the count rule first writes P1 there, then this loop
            // rewrites it as P2.
            if (mProfileSelected == 1) {
                responseDataPaymentProfile?.items?.forEach { item ->
                    if (item.isSelected) {
                        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text = item.merchant
                        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text = item.description
                    }
                }
            }
            if (mProfileSelected == 2) {
                responseDataPaymentProfile?.items?.forEach { item ->
                    if (item.isSelected) {
                        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = item.merchant
                        requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = item.description
                    }
                }
            }
        }
    }

    /**
     * Draws the slots from a fresh response by the same count rules as doInitializations; a null
     * response skips drawing but still applies screen.selectedProfile below.
     */
    override fun onGetRequestPaymentProfileSuccess(responseData: PaymentProfileResponseData?) {
        if (responseData != null) {
            // Cached so a rebuilt view can redraw without a second request.
            responseDataPaymentProfile = responseData

            if (responseDataPaymentProfile!!.items.size == 0) {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.GONE)
                requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked = true
                requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerCheckBoxTypePayment).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerLinkAndMandatory).visibility = View.GONE
            } else if (responseDataPaymentProfile!!.items.size == 1) {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01)), View.GONE)
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.VISIBLE)
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = responseDataPaymentProfile!!.items[0].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = responseDataPaymentProfile!!.items[0].description
            } else {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfiles)), View.VISIBLE)
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text = responseDataPaymentProfile!!.items[0].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text = responseDataPaymentProfile!!.items[0].description
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = responseDataPaymentProfile!!.items[1].merchant
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = responseDataPaymentProfile!!.items[1].description
            }

            // Applies a selection recorded earlier in this fragment's life; on the first load
            // mProfileSelected is normally still null and nothing changes.
            when (mProfileSelected) {
                1 -> {
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorLightBlueRebranding)
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.VISIBLE
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.INVISIBLE
                }
                2 -> {
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorLightBlueRebranding)
                    this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorDark)
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.VISIBLE
                    this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.INVISIBLE
                }
            }
        }
        // The profile held by the screen then takes precedence. The payment-type row follows
        // screen.switchStatus, and the profile is placed into slot 1 if its description matches
        // slot 1's, otherwise into slot 2, after which the isSelected flags are recomputed from
        // that slot's title.
        paymentProfile = screen.selectedProfile
        if (paymentProfile != null) {
            if (screen.switchStatus) {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerCheckBoxTypePayment)), View.VISIBLE)
            } else {
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerCheckBoxTypePayment)), View.GONE)
            }
            // Any description that differs from slot 1's goes to slot 2, so a profile already
            // shown in slot 2 is just written there again with the same text.
            if (paymentProfile!!.description == requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text) {
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorLightBlueRebranding)
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text = paymentProfile!!.merchant
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text = paymentProfile!!.description
                this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.VISIBLE
                this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.INVISIBLE
                // Flags items by merchant, compared with the slot title text that was just set
                // from the profile.
                responseDataPaymentProfile?.items?.forEach { item ->
                    item.isSelected = item.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text.toString()
                }
            } else {
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorLightBlueRebranding)
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorDark)
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text = paymentProfile!!.merchant
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text = paymentProfile!!.description
                this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon).visibility = View.VISIBLE
                this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon).visibility = View.INVISIBLE
                responseDataPaymentProfile?.items?.forEach { item ->
                    item.isSelected = item.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text.toString()
                }
            }
        }
    }

    /**
     * Overload taking a string key; resolves text through StringsManager instead of Android string
     * resources.
     */
    fun getString(id: String): String {
        return StringsManager.getString(id)
    }

    /**
     * Fills labels, hints and the step counter from StringsManager, sets the card title by product
     * type, wires the student-number tooltip, then builds the validation fields and seeds fields
     * with the amount field.
     */
    private fun initFields() {
        // The step text is a format string that takes the step-one and step-two texts as its two
        // arguments.
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneInfoStepLabel).text =
            String.format(
                getString("additional_information_step_number_of"),
                getString("step_one"),
                getString("step_two")
            )
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile).text = getString("card_pay_step_one_fragment_label_select_profile")
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelAskSwitch).text = getString("card_pay_step_one_fragment_ask_switch")
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentName).text = getString("card_pay_step_one_fragment_label_establishment_name")
        this.requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepOneButtonSearch).text = getString("card_pay_step_one_fragment_button_label_search")
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentNameSelected).text = getString("card_pay_step_one_fragment_label_establishment_name")
        this.requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepOneButtonNextStep).text = getString("card_pay_step_one_fragment_button_label_next")
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelProfileWarning).text = getString("required_field_error_message")
        this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).setLabel(getString("card_pay_step_one_fragment_label_student_number"))
        this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).setHint(getString("card_pay_step_one_fragment_example_student_number"))
        this.requireView().findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput).setLabel(getString("card_pay_step_one_fragment_label_amount"))
        this.requireView().findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput).setHint(getString("card_pay_step_one_fragment_example_amount"))
        this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentNameWarning).text = getString("required_field_error_message")
        this.requireView().findViewById<InformationContainerView>(R.id.cardPayStepOneContainerBody).setTitle(getString("card_pay_step_one_fragment_title"))
        // Only the STUDENT and KINDER_GARDEN product details set a title; for any other value the
        // title keeps the layout's text.
        if (screen.selectedCard?.productDetails == STUDENT) {
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneCardTitle).text = getString("card_pay_step_one_student_card_title")
        } else if (screen.selectedCard?.productDetails == KINDER_GARDEN) {
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneCardTitle).text = getString("card_pay_step_one_day_care_card_title")
        }
        this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).enableCounterText()
        this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).showDefaultTooltipIcon()
        // The tooltip is anchored on the icon view inside the student-number input.
        this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).setOnTooltipClickListener { view ->
            showCustomInputViewTooltip(screen, this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).findViewById<AppCompatImageView>(R.id.customInputViewLabelTooltipIcon), StringsManager.getString("card_pay_step_one_fragment_tooltip_student"))
        }
        // While the switch is off this label links to the profile picker; the switch listener
        // redraws it without a listener while the switch is on.
        this.linkAllProfiles()
        this.loadCardImage()
        // validateFields assigns the lateinit fields, and the next line reads
        // customAmountViewField, so these two calls must keep this order.
        this.validateFields()
        fields.add(customAmountViewField)
    }

    /**
     * Requests the card image from the application's cached image loader only when a URL is
     * present. A non-null bitmap result is cast to BitmapDrawable and its bitmap set on the card
     * icon; errors keep the icon's layout image.
     */
    private fun loadCardImage() {
        if (screen.cardProductImageUrl != null) {
            EdenredApplication.instance.cacheImageLoader.get(screen.cardProductImageUrl, object : ImageLoader.ImageListener {
                override fun onResponse(response: ImageLoader.ImageContainer?, isImmediate: Boolean) {
                    if (response != null) {
                        val imageResult = response.getBitmap()
                        if (imageResult != null) {
                            // The view may already be gone when the image arrives
                            this@CardPayStepOneFragment.view?.findViewById<AppCompatImageView>(R.id.cardPayStepOneCardIcon)?.setImageBitmap((imageResult as BitmapDrawable).bitmap)
                        }
                    }
                }

                // Nothing to do on failure; the layout image stays in place.
                override fun onErrorResponse(error: VolleyError) {}
            })
        }
    }

    /**
     * Renders the label as HTML with dark text and greyish links; passing this as the link
     * listener routes link clicks to onTextClick.
     */
    private fun linkAllProfiles() {
        TextHelper.setTextViewHtml(screen, this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelMoreProfiles), getString("card_pay_step_one_label_more_profiles"), R.color.colorDark, R.color.colorFullTransparency, R.color.colorGreyishRebranding, R.color.colorFullTransparency, true, this)
    }

    /**
     * Wires the Next button, the switch, both profile slots, both establishment search triggers
     * and the amount callback, and sets the card title again by product type.
     */
    private fun initListeners() {
        this.requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepOneButtonNextStep).setOnClickListener {
            // Stored in a static on CardPayOperationScreen before validation, so it is recorded
            // even when the checks below fail.
            CardPayOperationScreen.gSwitchStatus = this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked
            val bundle = Bundle()
            // Runs every field currently in fields: amount only with the switch off, student
            // number and amount with it on.
            val areFieldsValid = validateInputs(fields)
            // A profile is required unless paying at an establishment
            val hasSelectedProfile = this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon)) || this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon)) || this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked
            // True when a profile is chosen or the switch is on. Failing it paints the label red
            // and shows the warning.
            val isProfileValid: Boolean
            // Either check icon visible or the switch on counts as having a profile; otherwise the
            // select-profile label turns red and its warning appears.
            if (!hasSelectedProfile) {
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile)), R.color.colorNewRed)
                requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelProfileWarning).visibility = View.VISIBLE
                isProfileValid = false
            } else {
                isProfileValid = true
            }
            // Only with the switch on and the selected container not visible is the establishment
            // missing; then the warning shows and the label turns red. In every other case the
            // label is reset to grey and the check passes, so with the switch off it always
            // passes.
            val hasSelectedEstablishment = if (!this.isViewVisible(this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected)) && this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked) {
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentNameWarning).visibility = View.VISIBLE
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentName).setTextColor(ContextCompat.getColor(screen, R.color.colorNewRed))
                false
            } else {
                this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelEstablishmentName).setTextColor(ContextCompat.getColor(screen, R.color.colorGreyishRebranding))
                true
            }
            // All three checks must pass. With the switch off the bundle holds the checked slot's
            // profile; with it on, the establishment and the typed student number. The amount is
            // added in both cases.
            if (areFieldsValid && isProfileValid && hasSelectedEstablishment) {
                if (!this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked) {
                    // With the switch off the checked slot's description is sent as the student
                    // number, and the profile is found again in the cache by its merchant.
                    if (this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon))) {
                        bundle.putString("BUNDLE_INSERTED_STUDENT_NUMBER", this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description).text.toString())
                        // Each match replaces the previous value under the same key, so when
                        // several items share a merchant the last one in the list is sent; with no
                        // match no profile is added.
                        for (profile in responseDataPaymentProfile?.items.orEmpty()) {
                            if (profile.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text.toString()) {
                                bundle.putParcelable("BUNDLE_PAYMENT_PROFILE", profile)
                            }
                        }
                    }
                    // Same as slot 1 but for slot 2; if both icons were visible, slot 2's values
                    // would replace slot 1's in the bundle.
                    if (this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon))) {
                        bundle.putString("BUNDLE_INSERTED_STUDENT_NUMBER", this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description).text.toString())
                        for (profile in responseDataPaymentProfile?.items.orEmpty()) {
                            if (profile.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text.toString()) {
                                bundle.putParcelable("BUNDLE_PAYMENT_PROFILE", profile)
                            }
                        }
                    }
                } else if (this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).isChecked) {
                    // Comes from the search result or the restored instance state.
                    bundle.putParcelable("BUNDLE_SELECTED_ESTABLISHMENT", this.selectedEstablishment)
                    bundle.putString("BUNDLE_INSERTED_STUDENT_NUMBER", this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).text)
                }
                // The amount goes in as a Serializable BigDecimal, taken from the amount input.
                bundle.putSerializable("BUNDLE_INSERTED_AMOUNT", this.requireView().findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput).bigDecimalValue)
                // Navigates to the step-two destination only after every check above passed; on
                // failure the user stays here with the errors shown.
                findNavController().navigate(R.id.stepTwoCardPay, bundle)
            }
        }
        if (screen.selectedCard?.productDetails == STUDENT) {
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneCardTitle).text = getString("card_pay_step_one_student_card_title")
        } else if (screen.selectedCard?.productDetails == KINDER_GARDEN) {
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneCardTitle).text = getString("card_pay_step_one_day_care_card_title")
        }
        // Both check icons are hidden on every toggle, so turning the switch off again leaves no
        // profile checked and the user must pick one. On: the link is greyed and stops opening the
        // picker, the establishment search and student input appear, profile texts grey out and
        // the slots stop taking clicks. Off: the reverse, with the selected-establishment
        // container hidden too.
        this.requireView().findViewById<SwitchCompat>(R.id.cardPayStepOneAskSwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            this.setVisibility(arrayListOf(requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon), requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon)), View.INVISIBLE)
            if (isChecked) {
                TextHelper.setTextViewHtml(screen, this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelMoreProfiles), getString("card_pay_step_one_label_more_profiles"), R.color.colorNewLightGrey, R.color.colorFullTransparency, R.color.colorNewLightGrey, R.color.colorFullTransparency, true, null)
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerInputStudent)), View.VISIBLE)
                this.setVisibility(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelProfileWarning)), View.INVISIBLE)
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile)), R.color.lighGrey)
                this.setIsClickable(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02)), false)
                // removeAll on the list itself empties it; the student number is then added before
                // the amount, which sets the order in which they are validated.
                fields.removeAll(fields)
                fields.add(studentNumberViewField)
                fields.add(customAmountViewField)
            } else {
                // Back to amount only, so a student number left in the now hidden input is no
                // longer validated.
                fields.removeAll(fields)
                fields.add(customAmountViewField)
                TextHelper.setTextViewHtml(screen, this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelMoreProfiles), getString("card_pay_step_one_label_more_profiles"), R.color.colorDark, R.color.colorFullTransparency, R.color.colorGreyishRebranding, R.color.colorFullTransparency, true, this)
                // The selected-establishment container is hidden too, so turning the switch on
                // later shows the empty search container; selectedEstablishment itself keeps its
                // value.
                this.setVisibility(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerInputStudent)), View.GONE)
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
                this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile)), R.color.colorGreyishRebranding)
                this.setIsClickable(arrayListOf(requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01), requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02)), true)
            }
        }
        // Checks slot 1, highlights it, flags the cached items whose merchant equals slot 1's
        // title and clears the profile warning. setIsClickable(false) in the switch listener stops
        // these clicks while the switch is on.
        this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile01).setOnClickListener {
            this.setVisibility(arrayListOf(requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon)), View.VISIBLE)
            this.setVisibility(arrayListOf(requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon)), View.INVISIBLE)
            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorLightBlueRebranding)
            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorDark)
            responseDataPaymentProfile?.items?.forEach { item ->
                item.isSelected = item.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text.toString()
            }
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelProfileWarning).gone()
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile).setTextColor(ContextCompat.getColor(screen, R.color.colorGreyishRebranding))
        }
        // Mirror of the slot 1 handler for slot 2.
        this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneContainerProfile02).setOnClickListener {
            this.setVisibility(arrayListOf(requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon)), View.INVISIBLE)
            this.setVisibility(arrayListOf(requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon)), View.VISIBLE)
            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Description)), R.color.colorLightBlueRebranding)
            this.setTextColor(arrayListOf(requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title), requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Description)), R.color.colorDark)
            responseDataPaymentProfile?.items?.forEach { item ->
                item.isSelected = item.merchant == this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text.toString()
            }
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelProfileWarning).gone()
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneLabelSelectProfile).setTextColor(ContextCompat.getColor(screen, R.color.colorGreyishRebranding))
        }
        // The search icon in the selected container and the search button below open the same
        // screen with the card's product details; the result arrives in
        // launchActivityForResultEstablishmentSearchScreen.
        this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneEstablishmentSearchIconSelected).setOnClickListener {
            val intent = Intent(context, EstablishmentSearchScreen::class.java)
            intent.putExtra("SELECTED_CARD", screen.selectedCard?.productDetails)
            launchActivityForResultEstablishmentSearchScreen.launch(intent)
        }
        this.requireView().findViewById<CustomAppCompatButton>(R.id.cardPayStepOneButtonSearch).setOnClickListener {
            val intent = Intent(context, EstablishmentSearchScreen::class.java)
            intent.putExtra("SELECTED_CARD", screen.selectedCard?.productDetails)
            launchActivityForResultEstablishmentSearchScreen.launch(intent)
        }
        // Registers this as the amount callback; onAfterAmountChanged does nothing, so validation
        // happens only on Next.
        this.requireView().findViewById<CustomAmountInput>(R.id.cardPayStepOneCustomAmountInput).setCallback(this)
    }

    /**
     * Copies saved values onto the newly inflated root. Bundle.getInt returns 0 for a missing key,
     * and 0 is View.VISIBLE, so a missing visibility entry shows that container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        if (savedInstanceState != null && rootView != null) {
            rootView.findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).setText(savedInstanceState.getString(STUDENT_NUMBER))
            rootView.findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer).visibility = savedInstanceState.getInt(RESTAURANT_CONTAINER_VISIBILITY)
            rootView.findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected).visibility = savedInstanceState.getInt(RESTAURANT_CONTAINER_SELECTED_VISIBILITY)
            rootView.findViewById<AppCompatTextView>(R.id.cardPayStepOneEstablishmentSearchTitleSelected).text = savedInstanceState.getString(RESTAURANT_SELECTED_TITLE)
            // Same API-level split as for intent extras, here for the saved establishment.
            selectedEstablishment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(SELECTED_ESTABLISHMENT, AffiliatesResponseDataItem::class.java)
            } else {
                savedInstanceState.getParcelable(SELECTED_ESTABLISHMENT)
            }
        }
        return rootView
    }

    /**
     * The establishment is saved on every call; the view-derived values only when the view and the
     * student input exist.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SELECTED_ESTABLISHMENT, selectedEstablishment)
        // onSaveInstanceState can run when there is no view, so the view state save is skipped then.
        if (this.view?.findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber) != null) {
            outState.putString(STUDENT_NUMBER, this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).text)
            outState.putInt(RESTAURANT_CONTAINER_VISIBILITY, requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer).visibility)
            outState.putInt(RESTAURANT_CONTAINER_SELECTED_VISIBILITY, requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected).visibility)
            outState.putString(RESTAURANT_SELECTED_TITLE, requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneEstablishmentSearchTitleSelected).getStringText())
        }
    }

    /**
     * Takes a snapshot that onResume writes back. mProfileSelected changes only when an icon is
     * visible, so with the switch on (both icons hidden) it keeps its earlier value, e.g. 2 stays
     * 2.
     */
    override fun onPause() {
        super.onPause()
        mCardPayStepOneCIVStudentNumber = this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).text
        mCardPayStepOneEstablishmentContainer = this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer).visibility
        mCardPayStepOneEstablishmentContainerSelected = this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected).visibility
        mCardPayStepOneEstablishmentSearchTitleSelected = this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneEstablishmentSearchTitleSelected).getStringText()
        // Slot 2 is checked after slot 1, so if both icons were visible the stored value would be
        // 2.
        if (this@CardPayStepOneFragment.isViewVisible(this@CardPayStepOneFragment.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon))) {
            mProfileSelected = 1
        }
        if (this@CardPayStepOneFragment.isViewVisible(this@CardPayStepOneFragment.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon))) {
            mProfileSelected = 2
        }
    }

    /**
     * Writes back each value captured in onPause; null values, present before the first pause,
     * leave the view unchanged.
     */
    override fun onResume() {
        super.onResume()
        mCardPayStepOneCIVStudentNumber?.let {
            this.requireView().findViewById<CustomInputView>(R.id.cardPayStepOneCIVStudentNumber).setText(it)
        }
        mCardPayStepOneEstablishmentContainer?.let {
            this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainer).visibility = it
        }
        mCardPayStepOneEstablishmentContainerSelected?.let {
            this.requireView().findViewById<ConstraintLayout>(R.id.cardPayStepOneEstablishmentContainerSelected).visibility = it
        }
        mCardPayStepOneEstablishmentSearchTitleSelected?.let {
            this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneEstablishmentSearchTitleSelected).text = it
        }
    }

    /**
     * Applies one visibility constant to every view in the list.
     */
    fun <T: View> setVisibility(elementos: ArrayList<T>, visibility: Int) {
        elementos.forEach { it.visibility = visibility }
    }

    /**
     * Resolves the colour resource against the screen activity, then applies it to every text view
     * in the list.
     */
    fun <T: AppCompatTextView> setTextColor(elementos: ArrayList<T>, color: Int) {
        elementos.forEach { it.setTextColor(ContextCompat.getColor(screen, color)) }
    }

    /**
     * Sets the clickable flag on each layout; the switch listener uses it to disable and re-enable
     * the profile slots.
     */
    fun <T: ConstraintLayout> setIsClickable(elementos: ArrayList<T>, isClickable: Boolean) {
        elementos.forEach { it.isClickable = isClickable }
    }

    /**
     * The student-number field is an anonymous subclass with no overrides, so it validates by
     * CustomInputViewField's own rules and is given both the student input and the amount input.
     */
    private fun validateFields() {
        studentNumberViewField = object : CustomInputViewField(requireView().findViewById(R.id.cardPayStepOneCIVStudentNumber), requireView().findViewById(R.id.cardPayStepOneCustomAmountInput)) {}

        // Amount rules in order: empty is required; below 50 is too low; above AMOUNT_LIMIT is too
        // high. For example, 49.99 fails the minimum, while 50 and 25000 pass.
        customAmountViewField = object : CustomAmountInputViewField(view = requireView().findViewById(R.id.cardPayStepOneCustomAmountInput)) {
            // Hides any previous error first, so a value that now passes clears it. The
            // comparisons use BigDecimal.compareTo, so scale does not matter: 50.00 is not below
            // 50 and passes. A failing value gets the formatted message and the error shown, and
            // validate returns false.
            override fun validate(): Boolean {
                controlVisibilityOfErrorMessage(false)
                var result = true
                val amount = abstractView.bigDecimalValue
                if (TextUtils.isEmpty(amount.toString())) {
                    errorMessage = StringsManager.getString("required_field_error_message")
                } else if (amount < BigDecimal(50)) {
                    // The minimum message is a format string filled with 50; the maximum message
                    // below is filled with AMOUNT_LIMIT.
                    errorMessage = getString("edt_ticket_restaurant_minimum_amount_validation_error_message").format(50)
                    result = false
                } else if (amount > AMOUNT_LIMIT) {
                    errorMessage = getString("edt_ticket_restaurant_maximum_amount_validation_error_message").format(AMOUNT_LIMIT)
                    result = false
                }
                if (!result) {
                    controlVisibilityOfErrorMessage(true)
                    return false
                }
                return true
            }
        }
    }


    /**
     * The url argument is not used. Opens the profile picker with the selected card and, when a
     * slot is checked, that slot's title as SELECTED_PROFILE; with no slot checked that extra is
     * absent. The result arrives in launchActivityForResult.
     */
    override fun onTextClick(url: String) {
        val intent = Intent(context, SelectProfileScreen::class.java)
        intent.putExtra("SELECTED_CARD", screen.selectedCard)
        if (this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile01Icon))) {
            intent.putExtra("SELECTED_PROFILE", this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile01Title).text.toString())
        }
        if (this.isViewVisible(this.requireView().findViewById<AppCompatImageView>(R.id.cardPayStepOneContainerProfile02Icon))) {
            intent.putExtra("SELECTED_PROFILE", this.requireView().findViewById<AppCompatTextView>(R.id.cardPayStepOneContainerProfile02Title).text.toString())
        }
        launchActivityForResult.launch(intent)
    }

    /**
     * True only for View.VISIBLE; INVISIBLE and GONE both count as hidden, and the parents'
     * visibility is not considered.
     */
    fun isViewVisible(view: View): Boolean {
        return view.visibility == View.VISIBLE
    }

    /**
     * Amount changes need no reaction here; the amount is checked only when Next runs
     * validateInputs.
     */
    override fun onAfterAmountChanged(amount: String) {}

    /**
     * STUDENT and KINDER_GARDEN are compared with the card's product details to choose the title;
     * the lower-case keys name the entries in the saved-instance bundle.
     */
    companion object {
        private const val STUDENT = "STUDENT"
        private const val KINDER_GARDEN = "KINDER_GARDEN"
        private const val PROFILE_SELECTED = "profile_selected"
        private const val INFO_DIALOG_ID = "INFO_DIALOG_ID"
        private const val STUDENT_NUMBER = "student_number"
        private const val RESTAURANT_CONTAINER_VISIBILITY = "restaurant_container_visibility"
        private const val RESTAURANT_CONTAINER_SELECTED_VISIBILITY = "restaurant_container_selected_visibility"
        private const val RESTAURANT_SELECTED_TITLE = "restaurant_selected_title"
        private const val SELECTED_ESTABLISHMENT = "selected_establishment"
    }
}
