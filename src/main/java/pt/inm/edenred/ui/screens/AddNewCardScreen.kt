/*
 * Screen where a signed-in user adds up to three benefit cards: a snack card, a flexible card, and
 * a wallet card that also needs a NIF. Ticking a section's checkbox expands it and makes its field
 * required. The conclude button validates every field, queues the selected cards, and sends them
 * one request at a time through requestAddCardIfExists. Each success or error callback updates
 * that section and sends the next card, routed by the card type stored as the request id. Once no
 * visible section is left checked and a card was added, a success layout replaces the form. Its
 * done button, or the toolbar's left icon, returns a result or navigates on.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kotlinx.android.synthetic.main.screen_add_new_card.*

import pt.inm.edenred.R
import pt.inm.edenred.entities.AddCardDataEntity
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.extensions.getFormatterEdenredCardNumber
import pt.inm.edenred.extensions.getFormatterNIF
import pt.inm.edenred.extensions.getFormatterWalletCardNumber
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.removeSpaces
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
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
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomPopUpView

import pt.inm.edenred.entities.field.CustomInputViewField

/**
 * Acts as the presenter listener for both add-card and permission requests, and as the link
 * listener for the wallet terms text.
 */
class AddNewCardScreen : ExecuteRequestScreen(),
        IOnTextLinkClickListener,
        IAddCardPresenterListener,
        ICardPermissionPresenterListener {


    /**
     * Each of the four fields below wraps one input view and is validated only while its section's
     * checkbox is checked; they are built in initFields.
     */
    private lateinit var snackCardNumberInputViewField: CustomInputViewField
    private lateinit var flexibleNumberCardInputViewField: CustomInputViewField
    private lateinit var walletIdInputViewField: CustomInputViewField
    private lateinit var walletNifInputViewField: CustomInputViewField
    /**
     * Sends add-card requests; results arrive through onRequestAddCardSuccess or showError.
     */
    private lateinit var cardsPresenter: IAddCardPresenter
    /**
     * Sends permission requests from the warning pop-ups; success arrives through
     * onRequestCardPermissionSuccess.
     */
    private lateinit var cardPermissionPresenter: ICardPermissionPresenter
    /**
     * Counts successful adds and permission successes; exactly 1 selects the singular success
     * texts in nextPageValidator, and any other count selects the plural ones.
     */
    private var addedCardsCounter: Int = 0
    /**
     * Becomes true after the first add or permission success; it decides whether leaving the
     * screen reports a result or just finishes.
     */
    private var atLeastOneCardAdded: Boolean = false




    companion object {
        /**
         * Extra key for the result intent; its value is SUCCESS_ADD_NEW_CARD when at least one
         * card was added and lastCardRemoved is not true.
         */
        const val BUNDLE_KEY_ADD_NEW_CARD_FEEDBACK = "BUNDLE_KEY_ADD_NEW_CARD_FEEDBACK"
        const val SUCCESS_ADD_NEW_CARD = 1
        const val ADD_NEW_CARD_TASK_REQUEST = 1
        /**
         * Keys of the launching intent's extras, read lazily by the three properties below.
         */
        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"
        const val HEADER_RESPONSE_DATA_EXTRA = "HeaderResponseDataExtra"
        const val LAST_CARD_REMOVED_DATA_EXTRA = "LastCardRemovedDataExtra"

    }

    /**
     * Read from the launching intent on first access; it is null when the extra is absent, and it
     * is only used when lastCardRemoved is true.
     */
    val loginResponseData: LoginResponseData? by lazy { intent.getParcelableExtra<LoginResponseData>(LOGIN_RESPONSE_DATA_EXTRA) }
    val headerResponseData: EdenredHeaderResponseData? by lazy { intent.getParcelableExtra<EdenredHeaderResponseData>(HEADER_RESPONSE_DATA_EXTRA) }
    /**
     * getBooleanExtra falls back to false, so this is never null despite its nullable type.
     */
    val lastCardRemoved: Boolean? by lazy { intent.getBooleanExtra(LAST_CARD_REMOVED_DATA_EXTRA, false) }


    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_add_new_card

    override fun isInAuthenticatedArea(): Boolean = true

    /**
     * Filled in initFields in this order: snack number, flexible number, wallet ID, wallet NIF;
     * the conclude button validates all of them.
     */
    private val fieldsList = ArrayList<IField<*>>()

    /**
     * Queue of cards still to send; cleared and refilled on each valid conclude click, and drained
     * from the front by requestAddCardIfExists.
     */
    private var cardsToAddList: ArrayList<AddCardDataEntity> = arrayListOf()


    /**
     * Sets all texts and the initial hidden state first, then builds the fields and wires the
     * listeners. initFields must run before the conclude listener, because that listener reads the
     * field objects.
     */
    override fun doExecuteRequestInitializations() {

        // Goes through sendFeedbackAfterCardAdded rather than a plain finish, so cards already
        // added are still reported back.
        addNewCardCustomToolbarView.setLeftIconListener { sendFeedbackAfterCardAdded() }

        myBenefitsBtnConclude.text = StringsManager.getString("next")

        // Every section's details, result pop-up and permission warning start hidden; checking a
        // box or receiving a callback reveals them.
        myBenefitsSnackMore.visibility = View.GONE
        myBenefitsFlexibleMore.visibility = View.GONE
        myBenefitsWalletMore.visibility = View.GONE

        myBenefitsSnackPopUp.visibility = View.GONE
        myBenefitsFlexiblePopUp.visibility = View.GONE
        myBenefitsWalletPopUp.visibility = View.GONE

        myBenefitsCardSnackWarningPopUp.visibility = View.GONE
        myBenefitsCardFlexibleWarningPopUp.visibility = View.GONE


        myBenefitsCustomContainerHeader.setTitle(StringsManager.getString("create_account_mybenefits_title"))
        myBenefitsSubTitle.text = StringsManager.getString("add_benefit_on_register_title")
        myBenefitsDescription.text = StringsManager.getString("create_account_mybenefits_description")
        myBenefitsLabelCards.text = StringsManager.getString("create_account_mybenefits_label_cards")

        myBenefitsSnackTitle.text = StringsManager.getString("create_account_mybenefits_snack_title")

        myBenefitsSnackInputNumberCard.setLabel(StringsManager.getString("create_account_mybenefits_snack_input_label_number_card"))
        myBenefitsFlexibleTitle.text = StringsManager.getString("create_account_mybenefits_flexible_title")

        myBenefitsFlexibleInputNumberCard.setLabel(StringsManager.getString("create_account_mybenefits_flexible_input_label_number_card"))

        myBenefitsLabelWallet.text = StringsManager.getString("create_account_mybenefits_label_wallet")
        myBenefitsWalletTitle.text = StringsManager.getString("create_account_mybenefits_wallet_title")
        myBenefitsWalletDescription.text = StringsManager.getString("create_account_mybenefits_wallet_description")

        myBenefitsWalletInputWalletID.setLabel(StringsManager.getString("create_account_mybenefits_wallet_input_wallet_label_id"))
        myBenefitsWalletInputNIF.setLabel(StringsManager.getString("create_account_mybenefits_wallet_input_wallet_label_nif"))

        // Hides the shared wallet pop-up only when this field's error clears, the NIF field shows
        // no error, and the input is still enabled. After a wallet success the inputs are
        // disabled, so the success pop-up stays visible.
        myBenefitsWalletInputWalletID.setOnErrorShowingListener {
            if (!it) {
                if (!myBenefitsWalletInputNIF.isShowingError) {
                    if(myBenefitsWalletInputWalletID.isInputEnabled) {
                        gone(myBenefitsWalletPopUp)
                    }
                }

            }
        }

        // Mirror of the wallet ID listener: the pop-up hides only when both wallet fields are
        // error-free and the NIF input is still enabled.
        myBenefitsWalletInputNIF.setOnErrorShowingListener {
            if (!it) {
                if (!myBenefitsWalletInputWalletID.isShowingError) {
                    if(myBenefitsWalletInputNIF.isInputEnabled) {
                        gone(myBenefitsWalletPopUp)
                    }
                }
            }

        }


        myBenefitsCardSnackWarningPopUpIcon.setBackgroundResource(R.drawable.icons_alert)
        myBenefitsCardSnackWarningPopUp.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTangerineNew))
        myBenefitsCardSnackWarningPopUpTitle.text = StringsManager.getString("add_card_dialog_permission_title")
        myBenefitsCardSnackWarningPopUpDescription.text = StringsManager.getString("create_account_mybenefits_pop_up_description")
        myBenefitsCardSnackWarningPopUpBtnCancel.text = StringsManager.getString("create_account_mybenefits_pop_up_btn_cancel_text")
        myBenefitsCardSnackWarningPopUpBtnAskPermission.text = StringsManager.getString("create_account_mybenefits_pop_up_btn_ask_permission")

        myBenefitsCardFlexibleWarningPopUpIcon.setBackgroundResource(R.drawable.icons_alert)
        myBenefitsCardFlexibleWarningPopUp.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTangerineNew))
        myBenefitsCardFlexibleWarningPopUpTitle.text = StringsManager.getString("add_card_dialog_permission_title")
        myBenefitsCardFlexibleWarningPopUpDescription.text = StringsManager.getString("create_account_mybenefits_pop_up_description")
        myBenefitsCardFlexibleWarningPopUpBtnCancel.text = StringsManager.getString("create_account_mybenefits_pop_up_btn_cancel_text")
        myBenefitsCardFlexibleWarningPopUpBtnAskPermission.text = StringsManager.getString("create_account_mybenefits_pop_up_btn_ask_permission")

        screenAddNewCardTitle.text = StringsManager.getString("add_benefit_success_title")
        screenAddNewCardSubTitle.text = StringsManager.getString("add_benefit_success_sub_title")
        screenAddNewCardDoneBtn.text = StringsManager.getString("add_benefit_success_btn")

        // Runs before the checkbox listeners exist, so the button starts with the state computed
        // from the initial checkbox visibility and checked state.
        setStateBtnConclude()

        initFields()

        toggleSectionSnack()
        toggleSectionFlexible()
        toggleSectionWallet()

        onClickMyBenefitsBtnConclude()

        privacyPolicy()

        // Pop-up listeners

        onClickPopUpSnackWarningBtnCancel()
        onClickPopUpSnackWarningBtnAskPermission()

        onClickPopUpFlexibleWarningBtnCancel()
        onClickPopUpFlexibleWarningBtnAskPermission()


        myBenefitsCardSnack.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
        myBenefitsCardFlexible.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
        myBenefitsCardWallet.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)

        // The formatters insert spaces while typing. The validators therefore compare the
        // formatted length against the formatted_* length resources, and removeSpaces strips the
        // spaces before the number is sent.
        myBenefitsSnackInputNumberCard.addTextChangeListener(myBenefitsSnackInputNumberCard.editText.getFormatterEdenredCardNumber())

        myBenefitsFlexibleInputNumberCard.addTextChangeListener(myBenefitsFlexibleInputNumberCard.editText.getFormatterEdenredCardNumber())

        myBenefitsWalletInputWalletID.addTextChangeListener(myBenefitsWalletInputWalletID.editText.getFormatterWalletCardNumber())

        myBenefitsWalletInputNIF.addTextChangeListener(myBenefitsWalletInputNIF.editText.getFormatterNIF())
    }

    /**
     * Both presenters report to this screen through the listener interfaces it implements; only
     * the add-card presenter is appended to presenters, and the permission presenter is reached
     * through its own field.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        cardsPresenter = AddCardPresenter(this, getRequestContextGroup())
        cardPermissionPresenter = CardPermissionPresenter(this, getRequestContextGroup())

        presenters.add(cardsPresenter as IBasePresenter<IPresenterListener, IInteractorListener, IBaseInteractor<IInteractorListener>>)
    }

    /**
     * Each validator passes at once when its section is unchecked. When checked, an empty input
     * fails with the generic required message, and text shorter than the formatted-length resource
     * fails with a field-specific message. Only then does the base isValid run. For example, a
     * checked snack section with one character less than formatted_edenred_card_length fails with
     * the "_up" message.
     */
    private fun initFields() {
        snackCardNumberInputViewField = object : CustomInputViewField(myBenefitsSnackInputNumberCard, true) {
            override fun isValid():Boolean {
                if(myBenefitsSnackCheckBox.isChecked) {
                    if (myBenefitsSnackInputNumberCard.text.length == 0) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    } else if (myBenefitsSnackInputNumberCard.text.length < resources.getInteger(R.integer.formatted_edenred_card_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message_up")
                        return false
                    }

                    // The base check is reached only after both length checks pass, so its error
                    // message never replaces the two messages above.
                    return super.isValid()
                }

                // An unchecked section always validates, so an unused section never blocks the
                // conclude button.
                return true
            }
        }

        fieldsList.add(snackCardNumberInputViewField)

        flexibleNumberCardInputViewField = object : CustomInputViewField(myBenefitsFlexibleInputNumberCard, true) {
            override fun isValid(): Boolean {
                if(myBenefitsFlexibleCheckBox.isChecked) {
                    if (myBenefitsFlexibleInputNumberCard.text.length == 0) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    } else if (myBenefitsFlexibleInputNumberCard.text.length < resources.getInteger(R.integer.formatted_edenred_card_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message_up")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(flexibleNumberCardInputViewField)

        walletIdInputViewField = object : CustomInputViewField(myBenefitsWalletInputWalletID, true) {
            override fun isValid(): Boolean {
                if(myBenefitsWalletCheckBox.isChecked) {
                    if (myBenefitsWalletInputWalletID.text.length == 0) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    } else if (myBenefitsWalletInputWalletID.text.length < resources.getInteger(R.integer.formatted_wallet_card_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message_id_wallet")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(walletIdInputViewField)

        walletNifInputViewField = object : CustomInputViewField(myBenefitsWalletInputNIF, true) {
            override fun isValid(): Boolean {
                if (myBenefitsWalletCheckBox.isChecked) {
                    if (myBenefitsWalletInputNIF.text.length == 0) {
                        errorMsg = StringsManager.getString("required_field_error_message")
                        return false
                    } else if (myBenefitsWalletInputNIF.text.length < resources.getInteger(R.integer.formatted_nif_length)) {
                        errorMsg = StringsManager.getString("required_field_error_message_nif")
                        return false
                    }

                    return super.isValid()
                }

                return true
            }
        }

        fieldsList.add(walletNifInputViewField)

    }


    /**
     * Shared by the success, permission and error results; the caller picks the icon, the
     * background colour resource and the message, and the view is then made visible.
     */
    private fun showPopUp(cpv: CustomPopUpView, icon: Int, color: Int, msg: String) {
        cpv.setLeftIcon(icon)
        cpv.setMsg(msg)
        cpv.setColorBackGround((ContextCompat.getColor(this, color)))
        cpv.visibility = View.VISIBLE
    }

    private fun setFont(tv: TextView, font: Int) {
        tv.typeface = ResourcesCompat.getFont(this, font)
    }

    /**
     * Fills the terms template with two literal arguments and renders it as HTML with the given
     * colour resources; taps on its links arrive in onTextClick because this screen is passed as
     * the listener.
     */
    private fun privacyPolicy() {
        val format = String.format(StringsManager.getString("create_account_mybenefits_wallet_terms_and_conditions_split"), "KINDER_GARDEN", "STUDENT")
        TextHelper.setTextViewHtml(this, myBenefitsWalletTermsAndConditions, format, R.color.colorDark, R.color.colorFullTransparency, R.color.colorGreyishRebranding, R.color.colorFullTransparency, true, this)
    }

    /**
     * Cancelling a visible warning hides it and clears the snack number, so the refused card is
     * not resent on the next conclude. Otherwise the pop-up is set to INVISIBLE.
     */
    private fun onClickPopUpSnackWarningBtnCancel() {
        myBenefitsCardSnackWarningPopUpBtnCancel.setOnClickListener {
            if (myBenefitsCardSnackWarningPopUp.visibility == View.VISIBLE) {
                myBenefitsCardSnackWarningPopUp.visibility = View.GONE
                myBenefitsSnackInputNumberCard.setText("")
            } else
                myBenefitsCardSnackWarningPopUp.visibility = View.INVISIBLE
        }
    }

    /**
     * Same rule as the snack cancel button, applied to the flexible warning and the flexible
     * number input.
     */
    private fun onClickPopUpFlexibleWarningBtnCancel() {

        myBenefitsCardFlexibleWarningPopUpBtnCancel.setOnClickListener {
            if (myBenefitsCardFlexibleWarningPopUp.visibility == View.VISIBLE) {
                myBenefitsCardFlexibleWarningPopUp.visibility = View.GONE
                myBenefitsFlexibleInputNumberCard.setText("")
            } else
                myBenefitsCardFlexibleWarningPopUp.visibility = View.INVISIBLE
        }
    }

    /**
     * Sends the typed number without spaces, a null second argument and the restaurant card type.
     * It then hides the warning and disables the input, so the number cannot change while the
     * permission request is open.
     */
    private fun onClickPopUpSnackWarningBtnAskPermission() {
        myBenefitsCardSnackWarningPopUpBtnAskPermission.setOnClickListener {
            cardPermissionPresenter.requestCardPermission(myBenefitsSnackInputNumberCard.text.removeSpaces(), null, CardTypesEnum.RESTAURANT.cardType)
            myBenefitsCardSnackWarningPopUp.visibility = View.GONE
            myBenefitsSnackInputNumberCard.disable()
            myBenefitsSnackInputNumberCard.setError(null)
        }
    }

    /**
     * Flexible counterpart of the snack ask-permission button, sending the FLEX card type.
     */
    private fun onClickPopUpFlexibleWarningBtnAskPermission() {
        myBenefitsCardFlexibleWarningPopUpBtnAskPermission.setOnClickListener {
            cardPermissionPresenter.requestCardPermission(myBenefitsFlexibleInputNumberCard.text.removeSpaces(), null, CardTypesEnum.FLEX.cardType)
            myBenefitsCardFlexibleWarningPopUp.visibility = View.GONE
            myBenefitsFlexibleInputNumberCard.disable()
            myBenefitsFlexibleInputNumberCard.setError(null)
        }
    }

    /**
     * On a snack or flexible match, hiding the checkbox removes that section from both the
     * conclude loop and nextPageValidator, whose checks require a visible checkbox. An orange
     * information pop-up then replaces the warning. Any productType, including null or an
     * unmatched value, still sets atLeastOneCardAdded and raises the counter.
     */
    override fun onRequestCardPermissionSuccess(productType: String?) {
        when (productType) {
            CardTypesEnum.RESTAURANT.cardType -> {
                myBenefitsCardSnackWarningPopUp.visibility = View.GONE
                myBenefitsSnackCheckBox.visibility = View.GONE
                myBenefitsSnackInputNumberCard.disable()
                myBenefitsSnackInputNumberCard.setError(null)
                showPopUp(myBenefitsSnackPopUp, R.drawable.icons_alert, R.color.colorTangerineNew, StringsManager.getString("additional_information_add_card_warning"))
            }
            CardTypesEnum.FLEX.cardType -> {
                myBenefitsCardFlexibleWarningPopUp.visibility = View.GONE
                myBenefitsFlexibleCheckBox.visibility = View.GONE
                myBenefitsFlexibleInputNumberCard.disable()
                myBenefitsFlexibleInputNumberCard.setError(null)
                showPopUp(myBenefitsFlexiblePopUp, R.drawable.icons_alert, R.color.colorTangerineNew, StringsManager.getString("additional_information_add_card_warning"))
            }
        }

        atLeastOneCardAdded = true
        addedCardsCounter++
    }

    /**
     * IOnTextLinkClickListener implementation
     * @param url containing the card type for which we wish to load wallet card conditions.
     *
     */
    override fun onTextClick(url: String) {
        // The tapped link's url text is passed unchanged as the WALLET_CARD_TYPE extra to the
        // conditions screen.
        val intent = Intent(this, WalletCardConditionsScreen::class.java)
        intent.putExtra("WALLET_CARD_TYPE", url)
        startActivity(intent)
    }

    /**
     * On each change, recomputes the button state first, then expands the section with a bold
     * title, higher elevation and a stroke-less background; unchecking reverses each of these.
     */
    private fun toggleSectionSnack() {
        myBenefitsSnackCheckBox.setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            if (myBenefitsSnackCheckBox.isChecked) {
                myBenefitsSnackMore.visibility = View.VISIBLE
                setFont(myBenefitsSnackTitle, R.font.montserrat_semi_bold)
                myBenefitsCardSnack.cardElevation = resources.getDimension(R.dimen.card_elevation_hi)
                myBenefitsCardSnack.setBackgroundResource(R.drawable.shape_rounded_white_r3)
            } else {
                myBenefitsSnackMore.visibility = View.GONE
                setFont(myBenefitsSnackTitle, R.font.montserrat)
                myBenefitsCardSnack.cardElevation = resources.getDimension(R.dimen.card_elevation_low)
                myBenefitsCardSnack.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)

            }
        }

    }

    /**
     * Same toggle behaviour as the snack section, applied to the flexible card's views.
     */
    private fun toggleSectionFlexible() {
        myBenefitsFlexibleCheckBox.setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            if (myBenefitsFlexibleCheckBox.isChecked) {
                myBenefitsFlexibleMore.visibility = View.VISIBLE
                setFont(myBenefitsFlexibleTitle, R.font.montserrat_semi_bold)
                myBenefitsCardFlexible.cardElevation = resources.getDimension(R.dimen.card_elevation_hi)
                myBenefitsCardFlexible.setBackgroundResource(R.drawable.shape_rounded_white_r3)
            } else {
                myBenefitsFlexibleMore.visibility = View.GONE
                setFont(myBenefitsFlexibleTitle, R.font.montserrat)
                myBenefitsCardFlexible.cardElevation = resources.getDimension(R.dimen.card_elevation_low)
                myBenefitsCardFlexible.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
            }
        }
    }

    /**
     * Same toggle as the other sections. On uncheck it also hides the wallet pop-up when the ID
     * input shows an error, so a stale error message does not stay above a collapsed section.
     */
    private fun toggleSectionWallet() {
        myBenefitsWalletCheckBox.setOnCheckedChangeListener { _, _ ->
            setStateBtnConclude()

            if (myBenefitsWalletCheckBox.isChecked) {
                myBenefitsWalletMore.visibility = View.VISIBLE
                setFont(myBenefitsWalletTitle, R.font.montserrat_semi_bold)
                myBenefitsCardWallet.cardElevation = resources.getDimension(R.dimen.card_elevation_hi)
                myBenefitsCardWallet.setBackgroundResource(R.drawable.shape_rounded_white_r3)
            } else {
                if (myBenefitsWalletInputWalletID.isShowingError)
                    gone(myBenefitsWalletPopUp)
                myBenefitsWalletMore.visibility = View.GONE
                setFont(myBenefitsWalletTitle, R.font.montserrat)
                myBenefitsCardWallet.cardElevation = resources.getDimension(R.dimen.card_elevation_low)
                myBenefitsCardWallet.setBackgroundResource(R.drawable.shape_rounded_white_r3_stroke)
            }
        }
    }

    /**
     * Validation runs on every click. Cards are queued only when all fields pass, and
     * nextPageValidator always runs afterwards, as the existing comment notes.
     */
    private fun onClickMyBenefitsBtnConclude() {
        myBenefitsBtnConclude.setOnClickListener {

            var allValid = true

            // Every field's isValid is called; the loop never stops at the first failure, so each
            // invalid field gets its own check.
            fieldsList.forEach {
                if (!it.isValid()) allValid = false
            }

            if (allValid) {
                // Clears the queue so cards left from an earlier click are not sent twice.
                cardsToAddList.clear()

                // A section is queued only if its checkbox is still visible (hidden after a
                // success), checked, and its input's statusView is true. Otherwise its error is
                // cleared so an old server message does not linger.
                if (myBenefitsSnackCheckBox.visibility == View.VISIBLE && myBenefitsSnackCheckBox.isChecked && myBenefitsSnackInputNumberCard.statusView) {
                    val cardNumber = snackCardNumberInputViewField.value.removeSpaces()
                    val cardTypeStr = CardTypesEnum.RESTAURANT.cardType
                    cardsToAddList.add(AddCardDataEntity(cardNumber, cardTypeStr))
                } else
                    myBenefitsSnackInputNumberCard.setError(null)

                if (myBenefitsFlexibleCheckBox.visibility == View.VISIBLE && myBenefitsFlexibleCheckBox.isChecked && myBenefitsFlexibleInputNumberCard.statusView) {
                    val cardNumber = flexibleNumberCardInputViewField.value.removeSpaces()
                    val cardTypeStr = CardTypesEnum.FLEX.cardType
                    cardsToAddList.add(AddCardDataEntity(cardNumber, cardTypeStr))
                } else
                    myBenefitsFlexibleInputNumberCard.setError(null)

                // The wallet card needs both inputs' statusView to be true, and it carries the NIF
                // as walletVat.
                if (myBenefitsWalletCheckBox.visibility == View.VISIBLE && myBenefitsWalletCheckBox.isChecked && myBenefitsWalletInputWalletID.statusView && myBenefitsWalletInputNIF.statusView) {
                    val cardNumber = walletIdInputViewField.value.removeSpaces()
                    val cardTypeStr = CardTypesEnum.WALLET.cardType
                    val walletVat = walletNifInputViewField.value.removeSpaces()
                    cardsToAddList.add(AddCardDataEntity(cardNumber, cardTypeStr, walletVat))
                } else {
                    myBenefitsWalletInputWalletID.setError(null)
                    myBenefitsWalletInputNIF.setError(null)

                }

                // Starts the chain with the first card only; each later card is sent from a
                // success or error callback.
                requestAddCardIfExists()
            }

            // called regardless of the validation result
            nextPageValidator()
        }


    }



    /**
     * Takes the head of the queue, builds the query args, adds the VAT for a wallet card, sends
     * the request with the card type as requestId, and removes the head. For example, with
     * [RESTAURANT, WALLET], the first call sends RESTAURANT and leaves [WALLET]. Its callback
     * sends WALLET, and the call after that finds the queue empty and does nothing.
     */
    private fun requestAddCardIfExists() {
        if (cardsToAddList.isNotEmpty()) {
            val cardToAdd = cardsToAddList[0]
            val args = AddCardQueryStringArgs(productType = cardToAdd.cardTypeStr)

            if (cardToAdd.cardTypeStr == CardTypesEnum.WALLET.cardType) {
                args.vat = cardToAdd.walletVat
            }


            // The card type doubles as the request id, so the callbacks can tell which section a
            // result belongs to.
            cardsPresenter.requestAddCard(cardToAdd.cardNumber, args, RequestConfig(requestId = cardToAdd.cardTypeStr))

            cardsToAddList.remove(cardToAdd)
        }
    }

    /**
     * The button is enabled if any of the three terms holds, and a hidden checkbox makes its own
     * term true. For example, all three visible and unchecked gives false; once the snack checkbox
     * is hidden after a success, the button stays enabled whatever the others are.
     */
    private fun setStateBtnConclude() {
        myBenefitsBtnConclude.isEnabled = ((myBenefitsSnackCheckBox.visibility != View.VISIBLE || myBenefitsSnackCheckBox.isChecked)
                || (myBenefitsWalletCheckBox.visibility != View.VISIBLE || myBenefitsWalletCheckBox.isChecked)
                || (myBenefitsFlexibleCheckBox.visibility != View.VISIBLE || myBenefitsFlexibleCheckBox.isChecked))
    }

    /**
     * Locks the matching section: it disables the inputs, hides the checkbox so the card is not
     * queued again, and shows a green success pop-up. It then counts the card and sends the next
     * queued one.
     */
    override fun onRequestAddCardSuccess(customerResponseData: CustomerResponseData?, requestConfig: RequestConfig) {

        val requestId = requestConfig.requestId
        when (requestId) {
            CardTypesEnum.RESTAURANT.cardType -> {
                myBenefitsCardSnackWarningPopUp.visibility = View.GONE
                myBenefitsSnackCheckBox.visibility = View.GONE
                myBenefitsSnackInputNumberCard.disable()

                showPopUp(myBenefitsSnackPopUp, R.drawable.icons_check, R.color.colorDarkGreen, StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))
                myBenefitsSnackInputNumberCard.setError(null)
            }
            CardTypesEnum.FLEX.cardType -> {
                myBenefitsCardFlexibleWarningPopUp.visibility = View.GONE
                myBenefitsFlexibleInputNumberCard.disable()

                showPopUp(myBenefitsFlexiblePopUp, R.drawable.icons_check, R.color.colorDarkGreen, StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))
                myBenefitsFlexibleInputNumberCard.setError(null)
                myBenefitsFlexibleCheckBox.visibility = View.GONE              }
            CardTypesEnum.WALLET.cardType -> {
                // The wallet pop-up also shows errors, so it is hidden before showPopUp reuses it
                // for the success message.
                myBenefitsWalletPopUp.visibility = View.GONE
                myBenefitsWalletInputWalletID.disable()
                myBenefitsWalletInputNIF.disable()

                showPopUp(myBenefitsWalletPopUp, R.drawable.icons_check, R.color.colorDarkGreen, StringsManager.getString("create_account_mybenefits_pop_up_msg_success"))
                myBenefitsWalletInputWalletID.setError(null)
                myBenefitsWalletInputNIF.setError(null)
                myBenefitsWalletCheckBox.visibility = View.GONE
            }
        }

        atLeastOneCardAdded = true
        addedCardsCounter++
        requestAddCardIfExists()

    }

    /**
     * Routes by the card type kept in requestId. Every card branch sends the next queued card, so
     * one failure does not stop the rest; any other request id falls back to the base error
     * handling.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        val requestId = requestConfig.requestId

        when (requestId) {
            CardTypesEnum.RESTAURANT.cardType -> {
                // This internal code opens the snack permission warning instead of an inline
                // error; any other code shows the first server message on the input.
                if (edenredRequestError.edenredHeaderResponseData?.internalCode == "30400")
                    myBenefitsCardSnackWarningPopUp.visibility = View.VISIBLE
                else
                    myBenefitsSnackInputNumberCard.setError(edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull())

                requestAddCardIfExists()
            }
            CardTypesEnum.FLEX.cardType -> {
                // Same rule as the snack branch, applied to the flexible warning and input.
                if (edenredRequestError.edenredHeaderResponseData?.internalCode == "30400")
                    myBenefitsCardFlexibleWarningPopUp.visibility = View.VISIBLE
                else
                    myBenefitsFlexibleInputNumberCard.setError(edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull())

                requestAddCardIfExists()
            }
            CardTypesEnum.WALLET.cardType -> {
                // Wallet errors go to the red pop-up shared by both wallet inputs; both inputs
                // then get an empty error, while the pop-up holds the text.
                showPopUp(myBenefitsWalletPopUp, R.drawable.icons_alert, R.color.colorCherryRed, edenredRequestError.edenredHeaderResponseData?.message?.firstOrNull().toString())
                myBenefitsWalletInputWalletID.setError("")
                myBenefitsWalletInputNIF.setError("")

                requestAddCardIfExists()
            }
            else -> {
                super.showError(requestConfig, edenredRequestError)
            }
        }


    }

    /**
     * Acts only when a card was added and no section is left both visible and checked. Exactly one
     * added card selects the singular texts; any other count selects the plural ones. The form and
     * bottom bar are then swapped for the success layout.
     */
    private fun nextPageValidator() {
        if (atLeastOneCardAdded) {
            if ((myBenefitsSnackCheckBox.visibility == View.GONE || !myBenefitsSnackCheckBox.isChecked) &&
                    (myBenefitsFlexibleCheckBox.visibility == View.GONE || !myBenefitsFlexibleCheckBox.isChecked) &&
                    (myBenefitsWalletCheckBox.visibility == View.GONE || !myBenefitsWalletCheckBox.isChecked)) {

                if (addedCardsCounter == 1) {
                    screenAddNewCardTitle.text = StringsManager.getString("add_benefit_success_title")
                    screenAddNewCardSubTitle.text = StringsManager.getString("add_benefit_success_sub_title")
                } else {
                    screenAddNewCardTitle.text = StringsManager.getString("add_benefits_success_title")
                    screenAddNewCardSubTitle.text = StringsManager.getString("add_benefits_success_sub_title")
                }


                visible(screenAddNewCardSuccessLayout)

                gone(screenAddNewCardNestedScroll)

                gone(myBenefitsContainerBottom)

                // The done button reaches the same exit path as the toolbar's left icon.
                screenAddNewCardDoneBtn.setOnClickListener {
                    sendFeedbackAfterCardAdded()
                }
            }
        }
    }

    /**
     * With no card added, the screen just finishes. When lastCardRemoved is true, the customer is
     * marked "REGISTERED" and the post-login navigation runs; if loginResponseData is null, the
     * let block is skipped and the screen stays. Otherwise RESULT_OK is returned with the feedback
     * extra.
     */
    private fun sendFeedbackAfterCardAdded() {
        if(atLeastOneCardAdded) {
            if(lastCardRemoved == true) {
                loginResponseData?.let {
                    it.customer?.registerStatus = "REGISTERED"
                    navigateAfterLogin(it, headerResponseData)
                }
            } else {
                val intent = Intent()
                intent.putExtra(BUNDLE_KEY_ADD_NEW_CARD_FEEDBACK, SUCCESS_ADD_NEW_CARD)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else {
            finish()
        }
    }

}
