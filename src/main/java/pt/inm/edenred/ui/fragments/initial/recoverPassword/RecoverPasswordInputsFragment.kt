/*
 * Collects an email address for password recovery, checks it, and asks the renew-password
 * presenter to send the request. On success it records an analytics event and navigates to the
 * result screen, passing the email in the arguments. doInitializations sets the localized texts,
 * then builds the validated email field and wires the input and button. The presenter is created
 * in initPresenters and added to the list the base class supplies. This fragment is passed in as
 * the presenter's listener, so a successful request arrives in onRequestRenewPasswordSuccess.
 */
package pt.inm.edenred.ui.fragments.initial.recoverPassword

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.entities.field.InputViewField
import pt.inm.edenred.extensions.isEmailValid
import pt.inm.edenred.helpers.disableSpaceonInputView
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.http.edenred.entities.request.RenewPasswordRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.renewPassword.RenewPasswordPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.renewPassword.IRenewPasswordPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.renewPassword.IRenewPasswordPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.RecoverPasswordScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InputView

/**
 * Declared open so other fragments can subclass this input flow.
 */
open class RecoverPasswordInputsFragment : ExecuteRequestFragment<RecoverPasswordScreen>(), IRenewPasswordPresenterListener{

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- LIFECYCLE FUNCTIONS
    -----------------------------------------------------------------------------------------------------------------
    */

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_recover_password_inputs
    }

    override fun doInitializations(view: View) {
        // The button and the container title use the same string key, so they always show the same
        // text.
        requireView().findViewById<CustomAppCompatButton>(R.id.recoverPasswordInputsButton).text = StringsManager.getString("recover_password_header_title")
        requireView().findViewById<InformationContainerView>(R.id.recoverPasswordContainerView).setTitle(StringsManager.getString("recover_password_header_title"))
        requireView().findViewById<InputView>(R.id.recoverPasswordEmailInputView).setLabel(StringsManager.getString("recover_password_email_label"))

        // Fields are built before the listeners are attached, so the list that the click handler
        // validates is filled before any click can happen.
        initFields()
        addListener()
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- PRESENTER VARIABLES
    -----------------------------------------------------------------------------------------------------------------
    */

    private val fields : ArrayList<IField<*>> by lazy { arrayListOf<IField<*>>() }

    /**
     * Assigned only in initPresenters; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var renewPasswordPresenter : IRenewPasswordPresenter
    /**
     * Assigned in initFields and also added to fields, which is the list checked on submit.
     */
    private lateinit var emailInputViewField : InputViewField

    override fun initPresenters(presenters : ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // requestContextGroup comes from the base fragment and is handed to the presenter together
        // with this listener.
        renewPasswordPresenter = RenewPasswordPresenter(this, requestContextGroup)
        presenters.add(renewPasswordPresenter)
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- FIELDS
    -----------------------------------------------------------------------------------------------------------------
    */

    private fun initFields(){

        // The anonymous subclass keeps the base behaviour for empty input and adds an email-format
        // check on top of it.
        emailInputViewField = object: InputViewField(requireView().findViewById(R.id.recoverPasswordEmailInputView), true)
        {
            // For example, "" goes to super.isValid, "abc" fails isEmailValid and sets the
            // email_not_valid message, and a well-formed address returns true.
            override fun isValid(): Boolean {
                // An empty input is left to the base validation
                if(this.value.isEmpty()){
                    return super.isValid()
                }else if(!this.value.isEmailValid()){
                    this.errorMsg = StringsManager.getString("email_not_valid")
                    return false
                }
                return true
            }
        }
        fields.add(emailInputViewField)
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- LISTENERS
    -----------------------------------------------------------------------------------------------------------------
    */

    private fun addListener(){

        // Runs disableSpaceonInputView with the view and its edit text after every text change.
        requireView().findViewById<InputView>(R.id.recoverPasswordEmailInputView).setAfterTextChangedAction { editText ->
            disableSpaceonInputView(requireView().findViewById<InputView>(R.id.recoverPasswordEmailInputView), editText)
        }

        requireView().findViewById<CustomAppCompatButton>(R.id.recoverPasswordInputsButton).setOnClickListener {
            // The request is sent only when validateInputs accepts every registered field;
            // otherwise nothing is sent.
            if(validateInputs(fields)){
                // The current text of the input view is sent as the request's email.
                renewPasswordPresenter.requestRenewPassword(RenewPasswordRequestData(requireView().findViewById<InputView>(R.id.recoverPasswordEmailInputView).input))
            }
        }
    }

    /*
    -----------------------------------------------------------------------------------------------------------------
    -- RECOVER PASSWORD LISTENER
    -----------------------------------------------------------------------------------------------------------------
    */

    override fun onRequestRenewPasswordSuccess() {
        // The analytics event is sent before navigation, while this fragment is still the current
        // destination.
        screen.sendAnalyticsEvent("password_recover")
        // The email is read from the input again at success time and stored under the result
        // fragment's bundle key, which that fragment reads back when the user asks for a resend.
        findNavController().navigate(R.id.toRecoverPasswordResultFragmentId, bundleOf(RecoverPasswordResultFragment.RECOVER_PASSWORD_EMAIL_BUNDLE to requireView().findViewById<InputView>(R.id.recoverPasswordEmailInputView).input))
    }
}
