/*
 * Lets the user change the description of one payment profile and send the change to the server.
 * The profile and the card it belongs to arrive as parcelable extras in the launching intent.
 * Setup builds the required-input field, fills the input with the current description, and wires
 * the toolbar and save button. A tap on save checks the field and opens a confirmation dialog. Its
 * positive button sends a PUT through the payments presenter, and the success callback returns
 * RESULT_OK and closes the screen.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView

import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.PaymentProfileRequestData
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.PaymentsPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IPaymentsPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IPaymentsPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.CustomToolbarView

import pt.inm.edenred.entities.field.CustomInputViewField

/**
 * This screen is an [ExecuteRequestScreen] and it's the responsible to enable the user to update payment profiles.
 *
 * @see [ExecuteRequestScreen].
 */
class EditPaymentProfileScreen : ExecuteRequestScreen(), IPaymentsPresenterListener, IDialogListener {

    companion object {

        private const val EDIT_PROFILE_DIALOG_ID = "EDIT_PROFILE_DIALOG_ID"
    }

    //region Properties

    private lateinit var paymentsPresenter: IPaymentsPresenter

    /**
     * Read from the intent on first access. If the extra is missing this is null, and the input is
     * then prefilled with null.
     */
    private val paymentProfileItemResponseData: PaymentProfile?
            by lazy { intent.getParcelableExtra("SELECTED_ITEM") as PaymentProfile? }

    /**
     * Holds the field built in initFields. The save button reads the copy of the same object in
     * fieldsList, not this property.
     */
    private var studentNumberInputViewField: CustomInputViewField? = null

    private val selectedCard: CardModelResponseData?
            by lazy { intent.getParcelableExtra("SELECTED_CARD") as CardModelResponseData? }

    /**
     * Built only when first needed, which is the first save tap with a valid field. All four texts
     * come from StringsManager.
     */
    private val editProfileDialogInfo: DialogInfo by lazy {
        DialogInfo(
            positiveLabel = StringsManager.getString("payment_profiles_edit_profile_dialog_positive_button"),
            negativeLabel = StringsManager.getString("payment_profiles_edit_profile_dialog_cancel_button"),
            title = StringsManager.getString("payment_profiles_edit_profile_dialog_title"),
            message = StringsManager.getString("payment_profiles_edit_profile_dialog_message"))
    }

    /**
     * Filled only by initFields. It must be filled before the save button can be tapped, which is
     * why initFields runs first during setup.
     */
    private val fieldsList = ArrayList<IField<*>>()

    override fun isInAuthenticatedArea(): Boolean = true

    override fun getExecuteRequestLayoutResourceId(): Int = R.layout.screen_edit_payment_profile

    //endregion

    //region Base Methods

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passes this screen as the presenter's listener so onPutRequestPaymentProfileSuccess is
        // called back here. The presenter is added to the list the base screen manages.
        paymentsPresenter = PaymentsPresenter(this, requestContextGroup).also { presenters.add(it) }
    }

    override fun doExecuteRequestInitializations() {
        initFields()
        val paymentProfileStudentNumberInput = findViewById<CustomInputView>(R.id.editPaymentProfileStudentNumberEdit)
                .apply {
                    enableCounterText()
                }


        findViewById<CustomToolbarView>(R.id.editPaymentProfileToolbar)
            .apply {
                setLeftIcon(R.drawable.ic_close_dark)
                // The close icon behaves exactly like the system back button, so nothing is saved.
                setLeftIconListener { onBackPressed() }
                setTextAlignmentCenter()
                setTitle(StringsManager.getString("payment_profiles_edit_profile_toolbar_title"))
            }

        findViewById<AppCompatButton>(R.id.editPaymentProfileSaveButton)
            .apply {
                text = StringsManager.getString("payment_profiles_edit_profile_button_text")
                setOnClickListener {
                    // A dialog opens once for each valid field. There is only one field, so a tap
                    // opens at most one dialog. A failed isValid sets the field's error message
                    // instead.
                    fieldsList.forEach {
                        if (it.isValid()) {
                            showDialog(EDIT_PROFILE_DIALOG_ID)
                        }
                    }
                }
            }

        // Runs after initFields, so the prefilled description is what isValid checks first.
        paymentProfileStudentNumberInput.setText(paymentProfileItemResponseData?.description)
    }


    /**
     * Creates the form fields and their validation
     */
    private fun initFields() {

        // isValid reads the live text from the view on every call. For example, "" sets the
        // required-field message and returns false, "12345" returns true, and a null text also
        // counts as valid because null isEmpty() == true is false.
        studentNumberInputViewField = object: CustomInputViewField(findViewById(R.id.editPaymentProfileStudentNumberEdit), true) {
            override fun isValid(): Boolean {
                return if (findViewById<CustomInputView>(R.id.editPaymentProfileStudentNumberEdit).editText.text?.isEmpty() == true) {
                    errorMsg = StringsManager.getString("required_field_error_message")
                    false
                } else {
                    true
                }
            }
        }.apply {
            fieldsList.add(this)
        }

    }

    //endregion

    //region Custom Methods

    /**
     * Edits the payment profile
     */
    private fun editPaymentProfile() {

        // The request is sent only when a card extra was supplied. With no card the confirmation
        // does nothing. The ids are sent as strings, and the body carries the input's text at the
        // moment of confirmation.
        selectedCard?.apply {
            paymentsPresenter.putRequestPaymentProfile(
                    this.id.toString(),
                    paymentProfileItemResponseData?.id.toString(),
                    PaymentProfileRequestData(findViewById<CustomInputView>(R.id.editPaymentProfileStudentNumberEdit).text),
                    RequestConfig()
                )
        }

    }

    //endregion

    //region IDialogListener

    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        // Consumes the click for this screen's own dialog by returning true. Any other dialog id
        // falls through to ExecuteRequestScreen's handling.
        return when (id) {
            EDIT_PROFILE_DIALOG_ID -> {
                editPaymentProfile()
                true
            }
            else -> super<ExecuteRequestScreen>.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
    }

    /**
     * Maps a dialog id to its DialogInfo and ignores unknown ids. Passing this as the listener
     * routes the buttons back to onDialogPositiveButtonClicked.
     */
    private fun showDialog(dialogID: String) {
        when (dialogID) {
            EDIT_PROFILE_DIALOG_ID -> showDialog(dialogID, editProfileDialogInfo, this)
        }
    }

    //endregion

    //region IPaymentsPresenterListener

    override fun onPutRequestPaymentProfileSuccess() {
        // Returns RESULT_OK with an empty Intent to the launching activity. No edited data is
        // carried back.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    //endregion
}
