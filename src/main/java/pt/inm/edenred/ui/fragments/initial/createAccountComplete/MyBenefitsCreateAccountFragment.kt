/*
 * Builds and drives a sign-up step where the user can tick up to three benefit sections (a
 * restaurant card, a flexible card and a wallet), enter card data, and have the selected cards
 * added one after another. A click on the conclude button validates the fields and queues one
 * AddCardDataEntity per ticked, valid section. requestAddCardIfExists then sends the head of the
 * queue, and each success or error callback sends the next, so at most one add-card request is
 * started per click or callback. The RequestConfig requestId carries the card type, so each
 * callback knows which section to update. The atLeastOneCardAdded flag, set in the success
 * callbacks, decides whether a later click navigates to the next screen.
 */
package pt.inm.edenred.ui.fragments.initial.createAccountComplete

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController

import pt.inm.edenred.R
import pt.inm.edenred.entities.AddCardDataEntity
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.extensions.getFormatterEdenredCardNumber
import pt.inm.edenred.extensions.getFormatterNIF
import pt.inm.edenred.extensions.getFormatterWalletCardNumber
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.removeSpaces
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.interfaces.IOnTextLinkClickListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.card.AddCardPresenter
import pt.inm.edenred.presenters.implementations.card.CardPermissionPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.card.IAddCardPresenter
import pt.inm.edenred.presenters.interfaces.card.ICardPermissionPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.card.IAddCardPresenterListener
import pt.inm.edenred.presenters.listeners.card.ICardPermissionPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.WalletCardConditionsScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.CustomPopUpView
import pt.inm.edenred.views.InformationContainerView

import pt.inm.edenred.entities.field.CustomInputViewField

/**
 * Fragment for the card-adding step; it listens for add-card results, card-permission results and
 * link clicks in the terms text, and drives every visual change by looking views up through
 * requireView() each time.
 */
class MyBenefitsCreateAccountFragment: ExecuteRequestFragment<CompleteCreateAccountOperationScreen>(), IOnTextLinkClickListener,
    IAddCardPresenterListener, ICardPermissionPresenterListener
{
    // region Private Properties
    private lateinit var cardsPresenter: IAddCardPresenter

    // Used only by the two ask-permission buttons; its success comes back through
    // onRequestCardPermissionSuccess.
    private lateinit var cardPermissionPresenter: ICardPermissionPresenter

    // Validates the restaurant card number input, but only while its checkbox is ticked; built in
    // initFields, so it must not be read before doInitializations has run.
    private lateinit var snackCardNumberInputViewField: CustomInputViewField

    // Same rule as the restaurant field, applied to the flexible card number input.
    private lateinit var flexibleNumberCardInputViewField: CustomInputViewField

    // Validates the wallet id input; it shares the wallet checkbox with walletNifInputViewField,
    // so both fields are required together.
    private lateinit var walletIdInputViewField: CustomInputViewField

    // Validates the NIF input that goes with the wallet id; its value is sent as the vat of the
    // wallet request.
    private lateinit var walletNifInputViewField: CustomInputViewField

    // Holds the four fields in the order initFields adds them; the conclude button checks every
    // entry on each click.
    private val fieldsList: ArrayList<IField<*>> = arrayListOf()

    //set when the api returns success for one of the cards
    private var atLeastOneCardAdded = false

    // Queue of cards still to be sent; cleared and refilled on each valid conclude click and
    // drained one entry per request by requestAddCardIfExists.
    private var cardsToAddList: ArrayList<AddCardDataEntity> = arrayListOf()

    // endregion

    // region Overrides
    override fun initPresenters(
        presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener,
                out IBaseInteractor<out IInteractorListener>>>
    ) {
        // Both presenters share this fragment as their listener and the same requestContextGroup,
        // which is how results reach the callbacks below.
        cardsPresenter = AddCardPresenter(this, this.requestContextGroup)
        cardPermissionPresenter = CardPermissionPresenter(this, this.requestContextGroup)
        // Only cardsPresenter is added to the list handed back to the base class.
        presenters.add(cardsPresenter)
    }

    // Layout inflated by the base fragment; every id looked up below has to exist in it.
    override fun getLayoutResourceId(): Int = R.layout.fragment_mybenefits_create_account

    // Runs once the view exists: it sets texts, hides the optional parts, wires all listeners and
    // formatters, and builds the fields.
    override fun doInitializations(view: View) {

        // Fills the step label by formatting the template with two localized step words, so the
        // template must take two string arguments.
        requireView().findViewById<AppCompatTextView>(R.id.myBenefitsStepLabel).text = String.format(
            StringsManager.getString("additional_information_step_number_of"),
            StringsManager.getString("step_two"),
            StringsManager.getString("step_three")
        )

        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsBtnConclude).text = StringsManager.getString("next")

        // The expanded part of each section starts hidden and opens only when its checkbox is
        // ticked.
        requireView().findViewById<LinearLayout>(R.id.myBenefitsSnackMore).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.myBenefitsFlexibleMore).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.myBenefitsWalletMore).visibility = View.GONE

        // Result pop-ups stay hidden until a request result or an error calls showPopUp.
        requireView().findViewById<CustomPopUpView>(R.id.myBenefitsSnackPopUp).visibility = View.GONE
        requireView().findViewById<CustomPopUpView>(R.id.myBenefitsFlexiblePopUp).visibility = View.GONE
        requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).visibility = View.GONE

        //Inform user to share does cards
        requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.GONE
        // Permission warning panels start hidden; showError makes them visible when the add-card
        // error carries a specific internal code.
        requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.GONE

        //Screen configurations data
        requireView().findViewById<InformationContainerView>(R.id.myBenefitsCustomContainerHeader)
            .setTitle(StringsManager.getString("create_account_mybenefits_title"))

        requireView().findViewById<AppCompatTextView>(R.id.myBenefitsSubTitle)
            .text = StringsManager.getString("create_account_mybenefits_sub_title")

        requireView().findViewById<AppCompatTextView>(R.id.myBenefitsDescription)
            .text = StringsManager.getString("create_account_mybenefits_description")

        requireView().findViewById<TextView>(R.id.myBenefitsLabelCards)
            .text = StringsManager.getString("create_account_mybenefits_label_cards")

        requireView().findViewById<TextView>(R.id.myBenefitsSnackTitle)
            .text = StringsManager.getString("create_account_mybenefits_snack_title")

        requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard)
            .setLabel(StringsManager.getString("create_account_mybenefits_snack_input_label_number_card"))

        requireView().findViewById<TextView>(R.id.myBenefitsFlexibleTitle)
            .text = StringsManager.getString("create_account_mybenefits_flexible_title")

        requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard)
            .setLabel(StringsManager.getString("create_account_mybenefits_flexible_input_label_number_card"))

        requireView().findViewById<TextView>(R.id.myBenefitsLabelWallet)
            .text = StringsManager.getString("create_account_mybenefits_label_wallet")

        requireView().findViewById<TextView>(R.id.myBenefitsWalletTitle)
            .text = StringsManager.getString("create_account_mybenefits_wallet_title")

        requireView().findViewById<TextView>(R.id.myBenefitsWalletDescription)
            .text = StringsManager.getString("create_account_mybenefits_wallet_description")

        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID)
            .setLabel(StringsManager.getString("create_account_mybenefits_wallet_input_wallet_label_id"))

        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF)
            .setLabel(StringsManager.getString("create_account_mybenefits_wallet_input_wallet_label_nif"))

        //Pop up error (user need to introduce this two camps)
        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).setOnErrorShowingListener {
            // When the wallet id stops showing an error, the shared wallet pop-up is hidden only
            // if the NIF input is not showing an error too and the id input is still enabled, so a
            // disabled, already added wallet keeps its pop-up.
            if (!it) {

                //If this error wasn't shown on the second field
                if (!requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).isShowingError
                    && requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).isInputEnabled
                ) {
                    //We don't show the pop up field error
                    requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).gone()
                }
            }
        }

        // Mirror of the wallet id listener: the pop-up goes only when neither wallet input shows
        // an error and the NIF input is still enabled.
        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).setOnErrorShowingListener {
            if (!it) {

                //If this error wasn't shown on the first field
                if (!requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).isShowingError
                    && requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).isInputEnabled
                ) {
                    //We don't show the pop up field error
                    requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).gone()
                }
            }
        }

        //Share Does
        requireView().findViewById<AppCompatImageView>(R.id.myBenefitsCardSnackWarningPopUpIcon).setBackgroundResource(R.drawable.icons_alert)
        // The restaurant warning panel gets an alert icon, an orange background and shared
        // permission texts; the flexible panel below is set up the same way.
        requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).setBackgroundColor(ContextCompat.getColor(screen, R.color.colorTangerineNew))
        requireView().findViewById<TextView>(R.id.myBenefitsCardSnackWarningPopUpTitle).text = StringsManager.getString("add_card_dialog_permission_title")
        requireView().findViewById<TextView>(R.id.myBenefitsCardSnackWarningPopUpDescription).text = StringsManager.getString("create_account_mybenefits_pop_up_description")
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardSnackWarningPopUpBtnCancel).text = StringsManager.getString("create_account_mybenefits_pop_up_btn_cancel_text")
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardSnackWarningPopUpBtnAskPermission).text = StringsManager.getString("create_account_mybenefits_pop_up_btn_ask_permission")

        // Same warning setup for the flexible card, using the same string keys as the restaurant
        // panel.
        requireView().findViewById<AppCompatImageView>(R.id.myBenefitsCardFlexibleWarningPopUpIcon).setBackgroundResource(R.drawable.icons_alert)
        requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).setBackgroundColor(ContextCompat.getColor(screen, R.color.colorTangerineNew))
        requireView().findViewById<TextView>(R.id.myBenefitsCardFlexibleWarningPopUpTitle).text = StringsManager.getString("add_card_dialog_permission_title")
        requireView().findViewById<TextView>(R.id.myBenefitsCardFlexibleWarningPopUpDescription).text = StringsManager.getString("create_account_mybenefits_pop_up_description")
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardFlexibleWarningPopUpBtnCancel).text = StringsManager.getString("create_account_mybenefits_pop_up_btn_cancel_text")
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardFlexibleWarningPopUpBtnAskPermission).text = StringsManager.getString("create_account_mybenefits_pop_up_btn_ask_permission")

        // The button state is computed first, from the checkboxes as laid out, before any listener
        // can change it; initFields must run before the conclude listener can be clicked.
        setStateBtnConclude()
        initFields()
        toggleSectionSnack()
        toggleSectionFlexible()
        toggleSectionWallet()
        onClickMyBenefitsBtnConclude()
        privacyPolicy()

        // Wires the cancel and ask-permission buttons of both warning panels; the wallet section
        // has no such panel.
        onClickPopUpSnackWarningBtnCancel()
        onClickPopUpSnackWarningBtnAskPermission()

        onClickPopUpFlexibleWarningBtnCancel()
        onClickPopUpFlexibleWarningBtnAskPermission()

        //Set primary background to all card views
        requireView().findViewById<CardView>(R.id.myBenefitsCardSnack).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
        // The stroke shape is the unticked look; the section toggles swap it for the plain shape
        // while ticked.
        requireView().findViewById<CardView>(R.id.myBenefitsCardFlexible).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
        requireView().findViewById<CardView>(R.id.myBenefitsCardWallet).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)

        //Snack input formatter for card number
        requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).addTextChangeListener(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).editText.getFormatterEdenredCardNumber())

        //Flexible input formatter for card number
        requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).addTextChangeListener(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).editText.getFormatterEdenredCardNumber())

        //wallet input formatter for wallet_id
        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).addTextChangeListener(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).editText.getFormatterWalletCardNumber())

        //wallet input formatter for vat
        requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).addTextChangeListener(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).editText.getFormatterNIF())
    }

    // endregion

    // region Private Methods

    private fun initFields() {

        // Anonymous subclass whose isValid reads the checkbox at call time, so an unticked section
        // always passes whatever its input holds.
        snackCardNumberInputViewField = object : CustomInputViewField(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard), true){
            override fun isValid(): Boolean {

                if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).isChecked){

                    // The length is taken on the formatted text, spaces included, and compared
                    // with the formatted length resource; a shorter entry gets the required-field
                    // message.
                    if(requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).text.length <
                        resources.getInteger(R.integer.formatted_edenred_card_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    }

                    // Only a complete-length entry falls through to the base class check.
                    return super.isValid()
                }

                // Unticked section: valid, so it never blocks the conclude button's validation.
                return true
            }
        }

        // Adding to fieldsList is what makes the conclude button check this field.
        fieldsList.add(snackCardNumberInputViewField)

        // Same rule for the flexible card, against the same formatted card length.
        flexibleNumberCardInputViewField = object : CustomInputViewField(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard), true) {
            override fun isValid(): Boolean {

                if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).isChecked) {

                    if (requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).text.length <
                        resources.getInteger(R.integer.formatted_edenred_card_length)
                    ) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(flexibleNumberCardInputViewField)

        // The wallet id check uses its own formatted length resource, distinct from the card
        // number one.
        walletIdInputViewField = object: CustomInputViewField(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID), true){
            override fun isValid(): Boolean {

                if(requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked){

                    // As with the card inputs, the length includes the formatter's spaces.
                    if (requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).text.length <
                        resources.getInteger(R.integer.formatted_wallet_card_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(walletIdInputViewField)

        // Tied to the wallet checkbox like the wallet id, so ticking the wallet makes both inputs
        // required.
        walletNifInputViewField = object : CustomInputViewField(
            requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF), true) {
            override fun isValid(): Boolean {

                if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked) {

                    // The NIF length is compared against a separate formatted NIF length resource.
                    if (requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).text.length <
                        resources.getInteger(R.integer.formatted_nif_length)
                    ) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(walletNifInputViewField)
    }

    // Shared by success, warning and error paths; the icon and color are resource ids and the
    // color is resolved against the host screen before the pop-up becomes visible.
    private fun showPopUp(customPopUpView: CustomPopUpView, icon: Int, color: Int, msg: String) {
        customPopUpView.setLeftIcon(icon)
        customPopUpView.setMsg(msg)
        customPopUpView.setColorBackGround(ContextCompat.getColor(screen, color))
        customPopUpView.visibility = View.VISIBLE
    }

    // Swaps the title font between regular and semi bold; when the fragment has no context,
    // typeface is set to null.
    private fun setFont(textView: TextView, resId: Int) {
        textView.typeface = context?.let { ResourcesCompat.getFont(it, resId) }
    }

    // Builds the wallet terms text with clickable links, passing this fragment as the link
    // listener so clicks arrive in onTextClick.
    private fun privacyPolicy() {

        // The two literal tokens are substituted into the localized template, which therefore has
        // to take two string arguments.
        val splitText = String.format(StringsManager.getString("create_account_mybenefits_wallet_terms_and_conditions_split"), "KINDER_GARDEN", "STUDENT")

        // The colors come in pairs for plain text and links with transparent backgrounds; the
        // boolean flag is passed through to TextHelper as given.
        TextHelper.setTextViewHtml(
            screen, requireView().findViewById<AppCompatTextView>(R.id.myBenefitsWalletTermsAndConditions),
            splitText,
            R.color.colorDark, R.color.colorFullTransparency,
            R.color.colorGreyishRebranding, R.color.colorFullTransparency, true, this
        )
    }

    // Cancel on the restaurant warning: when the panel is visible it is removed and the card
    // number input is emptied, so the user has to type a new number.
    private fun onClickPopUpSnackWarningBtnCancel() {
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardSnackWarningPopUpBtnCancel).setOnClickListener {

            if (requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.GONE
                requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setText("")
            } else {
                // Reached only when the panel was not visible at click time; it is then set to
                // INVISIBLE, which keeps its space in the layout, unlike GONE.
                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.INVISIBLE
            }
        }
    }

    // Same cancel behaviour for the flexible warning panel and its input.
    private fun onClickPopUpFlexibleWarningBtnCancel() {
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardFlexibleWarningPopUpBtnCancel).setOnClickListener {

            if (requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility == View.VISIBLE) {
                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.GONE
                requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).setText("")
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.INVISIBLE
            }
        }
    }

    // Ask-permission on the restaurant warning sends the typed card number to the permission
    // presenter and locks the input at once, without waiting for the answer.
    private fun onClickPopUpSnackWarningBtnAskPermission(){
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardSnackWarningPopUpBtnAskPermission).setOnClickListener {

            // Spaces put in by the card formatter are stripped before sending.
            val cardNumber = requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).text.removeSpaces()

            // The product type sent here is echoed back in onRequestCardPermissionSuccess and
            // picks the section to update.
            cardPermissionPresenter.requestCardPermission(cardNumber, productType = CardTypesEnum.RESTAURANT.cardType)

            requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.GONE

            // Disabling the input and clearing its error happen right after the request is sent,
            // before any answer.
            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).disable()
            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setError(null)
        }
    }

    // Same ask-permission flow for the flexible card, with the FLEX product type.
    private fun onClickPopUpFlexibleWarningBtnAskPermission(){
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsCardFlexibleWarningPopUpBtnAskPermission).setOnClickListener {

            val cardNumber = requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).text.removeSpaces()

            cardPermissionPresenter.requestCardPermission(cardNumber, productType = CardTypesEnum.FLEX.cardType)

            requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.GONE

            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).disable()
            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).setError(null)
        }
    }

    //endregion

    // region Overrides ICardPermissionPresenterListener

    override fun onRequestCardPermissionSuccess(productType: String?) {
        // Only the restaurant and flexible types have a branch here; for either one the checkbox
        // is hidden, which later lets nextPageValidator treat the section as done and makes the
        // conclude click skip it.
        if (productType == CardTypesEnum.RESTAURANT.cardType) {

            requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.GONE

            requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).visibility = View.GONE

            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).disable()
            requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setError(null)

            val customPopUpView = requireView().findViewById<CustomPopUpView>(R.id.myBenefitsSnackPopUp)
            // The pop-up uses the alert icon and orange color, unlike the green check shown when a
            // card is added directly.
            showPopUp(customPopUpView, R.drawable.icons_alert, R.color.colorTangerineNew,
                StringsManager.getString("additional_information_add_card_warning"))

        } else if (productType == CardTypesEnum.FLEX.cardType) {

            requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.GONE

            requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).visibility = View.GONE

            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).disable()
            requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).setError(null)

            val customPopUpView = requireView().findViewById<CustomPopUpView>(R.id.myBenefitsFlexiblePopUp)
            showPopUp(customPopUpView, R.drawable.icons_alert, R.color.colorTangerineNew,
                StringsManager.getString("additional_information_add_card_warning"))
        }

        // Set for any product type, matched or not, so the next conclude click may navigate on.
        atLeastOneCardAdded = true
    }
    // endregion

    // region Overrides IOnTextLinkClickListener

    override fun onTextClick(url: String) {

        // Opens the wallet conditions screen for the link clicked in the terms text.
        val intent = Intent(screen, WalletCardConditionsScreen::class.java)
        // The link's url string is passed on unchanged under this key; the target screen reads it
        // back from the intent.
        intent.putExtra("WALLET_CARD_TYPE", url)
        startActivity(intent)
    }

    //endregion

    // region Section toggles and Overrides IAddCardPresenterListener

    private fun toggleSectionSnack(){

        // Each checkbox change first recomputes the conclude button state, then switches the
        // section between its open and closed look.
        requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            // The checkbox is read again instead of using the lambda's isChecked argument; both
            // give the same state here.
            if(requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).isChecked) {

                requireView().findViewById<LinearLayout>(R.id.myBenefitsSnackMore).visibility = View.VISIBLE
                // Ticked look: the section opens, the title turns semi bold, the card gets the
                // higher elevation and the plain shape; the else branch restores all four.
                setFont(requireView().findViewById(R.id.myBenefitsSnackTitle), R.font.montserrat_semi_bold)
                requireView().findViewById<CardView>(R.id.myBenefitsCardSnack).cardElevation = this.resources.getDimension(R.dimen.card_elevation_hi)
                requireView().findViewById<CardView>(R.id.myBenefitsCardSnack).setBackgroundResource(R.drawable.shape_rounded_white_r3)

            }else {
                requireView().findViewById<LinearLayout>(R.id.myBenefitsSnackMore).visibility = View.GONE
                setFont(requireView().findViewById(R.id.myBenefitsSnackTitle), R.font.montserrat)
                requireView().findViewById<CardView>(R.id.myBenefitsCardSnack).cardElevation = this.resources.getDimension(R.dimen.card_elevation_low)
                requireView().findViewById<CardView>(R.id.myBenefitsCardSnack).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
            }
        }
    }

    private fun toggleSectionFlexible(){

        // Same toggle for the flexible section.
        requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            if(requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).isChecked) {

                requireView().findViewById<LinearLayout>(R.id.myBenefitsFlexibleMore).visibility = View.VISIBLE
                setFont(requireView().findViewById(R.id.myBenefitsFlexibleTitle), R.font.montserrat_semi_bold)
                requireView().findViewById<CardView>(R.id.myBenefitsCardFlexible).cardElevation = this.resources.getDimension(R.dimen.card_elevation_hi)
                requireView().findViewById<CardView>(R.id.myBenefitsCardFlexible).setBackgroundResource(R.drawable.shape_rounded_white_r3)

            }else {
                requireView().findViewById<LinearLayout>(R.id.myBenefitsFlexibleMore).visibility = View.GONE
                setFont(requireView().findViewById(R.id.myBenefitsFlexibleTitle), R.font.montserrat)
                requireView().findViewById<CardView>(R.id.myBenefitsCardFlexible).cardElevation = this.resources.getDimension(R.dimen.card_elevation_low)
                requireView().findViewById<CardView>(R.id.myBenefitsCardFlexible).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
            }
        }
    }

    private fun toggleSectionWallet() {

        // Same toggle for the wallet section, with extra pop-up handling when it is unticked.
        requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked) {

                requireView().findViewById<LinearLayout>(R.id.myBenefitsWalletMore).visibility = View.VISIBLE
                setFont(requireView().findViewById(R.id.myBenefitsWalletTitle), R.font.montserrat_semi_bold)
                requireView().findViewById<CardView>(R.id.myBenefitsCardWallet).cardElevation = this.resources.getDimension(R.dimen.card_elevation_hi)
                requireView().findViewById<CardView>(R.id.myBenefitsCardWallet).setBackgroundResource(R.drawable.shape_rounded_white_r3)

            } else {
                //Hide pop up error
                if (requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).isShowingError) {
                    // Only the wallet id error is checked here; when it shows, the wallet pop-up
                    // is hidden along with the closing section.
                    requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).gone()
                }

                requireView().findViewById<LinearLayout>(R.id.myBenefitsWalletMore).visibility = View.GONE
                setFont(requireView().findViewById(R.id.myBenefitsWalletTitle), R.font.montserrat)
                requireView().findViewById<CardView>(R.id.myBenefitsCardWallet).cardElevation = this.resources.getDimension(R.dimen.card_elevation_low)
                requireView().findViewById<CardView>(R.id.myBenefitsCardWallet).setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
            }
        }
    }

    // Conclude click: validate, queue the ticked and valid cards, send the first one, then check
    // whether the screen can move on.
    private fun onClickMyBenefitsBtnConclude() {
        requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsBtnConclude).setOnClickListener {

            //First we apply the fields validation
            var fieldsAreValid = true
            // The loop has no early break, so isValid runs on every field and each invalid one
            // gets its errorMsg set.
            for (field in fieldsList) {

                if (!field.isValid()) {

                    fieldsAreValid = false
                }
            }

            // With any field invalid, nothing is queued or sent, but nextPageValidator below still
            // runs.
            if (fieldsAreValid){

                // The queue is rebuilt from scratch, so cards left over from an earlier click are
                // dropped.
                cardsToAddList.clear()

                // A hidden checkbox means the card was already added or its permission granted, so
                // the section is skipped even if it is still ticked.
                val isSnackVisible = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).visibility == View.VISIBLE
                if (isSnackVisible && requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).isChecked &&
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).statusView) {

                    // The number is sent without the formatter's spaces, tagged with the
                    // restaurant card type.
                    cardsToAddList.add(
                        AddCardDataEntity(
                            snackCardNumberInputViewField.value.removeSpaces(),
                            CardTypesEnum.RESTAURANT.cardType
                        )
                    )

                } else requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setError(null)

                // Same queuing rule for the flexible card.
                val isFlexibleVisible = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).visibility == View.VISIBLE
                if (isFlexibleVisible && requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).isChecked &&
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).statusView) {

                    cardsToAddList.add(
                        AddCardDataEntity(
                            flexibleNumberCardInputViewField.value.removeSpaces(),
                            CardTypesEnum.FLEX.cardType
                        )
                    )

                } else requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).setError(null)

                // The wallet goes in only when both its inputs report statusView true, and it
                // carries the NIF as a third value.
                val isWalletVisible = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).visibility == View.VISIBLE
                if (isWalletVisible && requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked &&
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).statusView &&
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).statusView) {

                    // Example: restaurant and wallet ticked and valid gives a queue of two,
                    // restaurant first, since entries are added in this order.
                    cardsToAddList.add(
                        AddCardDataEntity(
                            walletIdInputViewField.value.removeSpaces(),
                            CardTypesEnum.WALLET.cardType, walletNifInputViewField.value.removeSpaces()
                        )
                    )

                } else {
                    // When the wallet is not queued, both of its inputs have their errors cleared.
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).setError(null)
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).setError(null)
                }

                //Then we request the first of the selected cards to be added
                requestAddCardIfExists()
            }
            // Runs after the request is only started, so it judges by the flag and checkbox states
            // as they are at click time.
            nextPageValidator()
        }
    }

    // Sends one card per call; the success and error callbacks call it again, so a queue of three
    // is sent as three requests in a row, each started by the previous result.
    private fun requestAddCardIfExists() {

        if (cardsToAddList.isNotEmpty()) {

            // Always the head of the queue, so cards go out in the order the conclude click added
            // them.
            val cardInfo = cardsToAddList[0]

            // Query arguments carry the product type; only a wallet gets a vat value added.
            val queryString = AddCardQueryStringArgs(productType = cardInfo.cardTypeStr)

            //If wallet we add the vat aka NIF
            if (cardInfo.cardTypeStr == CardTypesEnum.WALLET.cardType) queryString.vat = cardInfo.walletVat

            // The requestId is set to the card type string; the callbacks switch on it to find the
            // section the result belongs to.
            cardsPresenter.requestAddCard(cardInfo.cardNumber,
                queryString, RequestConfig(requestId = cardInfo.cardTypeStr))

            //This card is not needed anymore
            cardsToAddList.remove(cardInfo)
        }
    }

    // Turns the conclude button off only when all three checkboxes are visible and unticked;
    // example: restaurant hidden after being added and the other two unticked, the first test
    // fails and the button stays enabled.
    private fun setStateBtnConclude(){
        val isButtonConcludeEnabled = (requireView().findViewById<CustomAppCompatButton>(R.id.myBenefitsBtnConclude))

        //Disabled only when every visible section is unchecked
        var enabled = true
        // The three checks are nested, so enabled becomes false only if every one of them holds.
        if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).visibility == View.VISIBLE &&
            !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).isChecked) {

            if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).visibility == View.VISIBLE &&
                !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked) {

                if (requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).visibility == View.VISIBLE &&
                    !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).isChecked) {

                    enabled = false
                }
            }
        }
        // A disabled button simply does not receive the click, so validation and sending never
        // start.
        isButtonConcludeEnabled.isEnabled = enabled
    }

    // Called per added card; it marks the section done, shows a green success pop-up, sets the
    // flag and sends the next queued card.
    override fun onRequestAddCardSuccess(customerResponseData: CustomerResponseData?, requestConfig: RequestConfig) {

        // The requestId set in requestAddCardIfExists selects the branch; any other id updates no
        // section but still sets the flag and continues the queue.
        when (requestConfig.requestId) {
            CardTypesEnum.RESTAURANT.cardType -> {

                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.GONE

                // Hiding the checkbox removes the section from the next conclude click's queue and
                // counts it as done in nextPageValidator.
                requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).visibility = View.GONE
                requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).disable()

                val customPopUpView = requireView().findViewById<CustomPopUpView>(R.id.myBenefitsSnackPopUp)
                showPopUp(customPopUpView, R.drawable.icons_check, R.color.colorDarkGreen,
                    StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))

                requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setError(null)
            }

            CardTypesEnum.FLEX.cardType -> {

                requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.GONE

                requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).disable()

                val customPopUpView = requireView().findViewById<CustomPopUpView>(R.id.myBenefitsFlexiblePopUp)
                showPopUp(customPopUpView, R.drawable.icons_check, R.color.colorDarkGreen,
                    StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))

                requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard).setError(null)
                // The flexible branch hides its checkbox last, after the pop-up; the effect
                // matches the restaurant branch.
                requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).visibility = View.GONE
            }

            CardTypesEnum.WALLET.cardType -> {

                // The wallet pop-up is hidden and then reused for the success message, replacing
                // any earlier error text.
                requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).visibility = View.GONE
                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).disable()
                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).disable()

                val customPopUpView = requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp)
                showPopUp(customPopUpView, R.drawable.icons_check, R.color.colorDarkGreen,
                    StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))

                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).setError(null)
                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).setError(null)

                // Hidden checkbox marks the wallet as done, as for the two card sections.
                requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).visibility = View.GONE
            }
        }

        // Set before the next request is sent, so it stays true whatever the later results are.
        atLeastOneCardAdded = true

        // Continues the chain; with an empty queue this call does nothing.
        requestAddCardIfExists()
    }

    // Errors for the three card types are handled here and continue the queue; any other request
    // id falls through to the base class handling.
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {

        when(requestConfig.requestId) {

            CardTypesEnum.RESTAURANT.cardType -> {

                // This internal code opens the permission warning panel for the card instead of
                // showing the message on the input; all other codes put the first server message
                // on the input.
                if (edenredRequestError.edenredHeaderResponseData?.internalCode == "30400") {
                    requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardSnackWarningPopUp).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsSnackInputNumberCard).setError(
                        edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull()
                    )
                }

                // The chain goes on after a failure, so one rejected card does not stop the rest
                // of the queue from being sent.
                requestAddCardIfExists()
                return
            }

            // Same handling for the flexible card: the same code opens its warning panel, other
            // errors go to its input.
            CardTypesEnum.FLEX.cardType -> {

                if (edenredRequestError.edenredHeaderResponseData?.internalCode == "30400") {
                    requireView().findViewById<ConstraintLayout>(R.id.myBenefitsCardFlexibleWarningPopUp).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CustomInputView>(R.id.myBenefitsFlexibleInputNumberCard)
                        .setError(edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull())
                }

                requestAddCardIfExists()
                return
            }

            // The wallet has no permission panel; every error goes to the red wallet pop-up
            // instead.
            CardTypesEnum.WALLET.cardType -> {

                requireView().findViewById<CustomPopUpView>(R.id.myBenefitsWalletPopUp).apply {
                    // toString turns a missing message into the text null, which is what the
                    // pop-up then shows.
                    showPopUp(this, R.drawable.icons_alert, R.color.colorCherryRed,
                        edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull().toString())
                }

                // An empty error string on both inputs marks them as in error while the text
                // itself is shown in the pop-up; this keeps isShowingError state for the listeners
                // set in doInitializations.
                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputWalletID).setError("")
                requireView().findViewById<CustomInputView>(R.id.myBenefitsWalletInputNIF).setError("")

                // Continues the queue after a wallet error, as for the card types.
                requestAddCardIfExists()
                return
            }
        }

        // Reached only when the requestId matches none of the three card types.
        super.showError(requestConfig, edenredRequestError)
    }

    // endregion

    private fun nextPageValidator(){

        //After some card was added just go to the next screen even this cards are hidden
        if (atLeastOneCardAdded) {

            // A checkbox is GONE once its card has been added or its permission granted.
            val isSnackHidden = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).visibility == View.GONE
            // A section counts as finished when its checkbox is hidden or unticked.
            val isSnackUnChecked = !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsSnackCheckBox).isChecked

            val isFlexHidden = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).visibility == View.GONE
            val isFlexUnChecked = !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsFlexibleCheckBox).isChecked

            val isWalletHidden = requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).visibility == View.GONE
            val isWalletUnChecked = !requireView().findViewById<AppCompatCheckBox>(R.id.myBenefitsWalletCheckBox).isChecked

            // Every section has to be finished; example: restaurant added (hidden), flexible
            // unticked, wallet still ticked and visible, so the screen stays.
            if ((isSnackHidden || isSnackUnChecked) && ((isFlexHidden || isFlexUnChecked) && (isWalletHidden || isWalletUnChecked))){
                // Navigates by destination id to the next step of the flow.
                findNavController().navigate(R.id.benefitsCreateAccountFragment)
            }
        }
    }
}
