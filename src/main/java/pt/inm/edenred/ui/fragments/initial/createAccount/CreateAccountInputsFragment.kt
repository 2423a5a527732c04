/*
 * Runs the email sign-up form. It labels the views from StringsManager, wires Facebook and Google
 * managers that can prefill name and email, and validates input before sending a
 * CustomerCreateRequestData through CreateCustomerPresenter. doInitializations sets the texts,
 * then creates the managers, attaches input listeners and finally builds the field list that the
 * submit button reads. On success the presenter calls onSuccessCreateCustomer, which navigates to
 * the result destination. Analytics events record whether the account came from Facebook, Google
 * or plain email, using the fromSocialNetwork flag shared by the manager callbacks and the submit
 * handler.
 */
package pt.inm.edenred.ui.fragments.initial.createAccount

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import pt.inm.edenred.R
import pt.inm.edenred.constants.AnalyticsCredentialsTypes
import pt.inm.edenred.entities.field.InputViewField
import pt.inm.edenred.extensions.isEmailValid
import pt.inm.edenred.helpers.applyStringNormalizerTextWatcher
import pt.inm.edenred.helpers.disableSpaceonInputView
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.helpers.validatePasswords
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.edenred.ALPHA_NO_SPECIAL_CHARS_REGEX
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.interfaces.IOnTextLinkClickListener
import pt.inm.edenred.manager.FacebookManager
import pt.inm.edenred.manager.GoogleManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.CreateCustomerPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.ICreateCustomerPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.ICreateCustomerPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CreateAccountScreen
import pt.inm.edenred.ui.screens.TermsAndConditionsScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InputView

class CreateAccountInputsFragment: ExecuteRequestFragment<CreateAccountScreen>(), IOnTextLinkClickListener,
    ICreateCustomerPresenterListener {
    override fun getLayoutResourceId() = R.layout.fragment_create_account_inputs

    /**
     * Field list passed to validateInputs on submit. It holds name, email and password in that
     * order; the confirmation field is checked only by validatePasswords.
     */
    private val fields by lazy { ArrayList<IField<*>>() }
    private lateinit var createPresenter: ICreateCustomerPresenter
    private lateinit var nameViewField: InputViewField
    private lateinit var emailViewField: InputViewField
    private lateinit var passwordViewField: InputViewField
    /**
     * Either social callback sets this to true and nothing here resets it, so after any prefill
     * the submit handler skips the email analytics event for this fragment instance.
     */
    private var fromSocialNetwork = false

    private lateinit var facebookManager: FacebookManager
    private lateinit var googleManager: GoogleManager

    override fun doInitializations(view: View) {
        // Managers are created first because they bind to the social buttons and take this
        // fragment as their listener.
        initManagers()
        requireView().findViewById<InformationContainerView>(R.id.createAccountInputsInformationContainerView).setTitle(StringsManager.getString("create_account_header_title"))
        requireView().findViewById<AppCompatButton>(R.id.createAccountInputsButton).text = StringsManager.getString("create_account_header_title")
        requireView().findViewById<CustomAppCompatButton>(R.id.createAccountInputsGoogleButton).text = StringsManager.getString("create_account_google_button")
        requireView().findViewById<CustomAppCompatButton>(R.id.createAccountInputsFacebookCustomButton).text = StringsManager.getString("create_account_facebook_button")
        requireView().findViewById<InputView>(R.id.createAccountInputsNameInputView).setLabel(StringsManager.getString("create_account_name_label"))
        requireView().findViewById<InputView>(R.id.createAccountInputsEmailInputView).setLabel(StringsManager.getString("create_account_email_label"))
        requireView().findViewById<InputView>(R.id.createAccountInputsPasswordInputView).setLabel(StringsManager.getString("create_account_password_label"))
        requireView().findViewById<InputView>(R.id.createAccountInputsConfirmPasswordInputView).setLabel(StringsManager.getString("create_account_password_confirm_label"))
        requireView().findViewById<TextView>(R.id.createAccountInputsOrText).text = StringsManager.getString("login_with_email_or_text")
        // The two tokens fill the label's format placeholders in order. TextHelper renders the
        // result as HTML with black link colour and transparent highlight, and reports link taps
        // to onTextClick through the final argument.
        val text = String.format(StringsManager.getString("create_account_terms_conditions_label"), "GENERAL_CONDITIONS", "PRIVACY_POLICY")
        TextHelper.setTextViewHtml(getScreen(), requireView().findViewById<AppCompatTextView>(R.id.createAccountInputsTermsConditionsLabel), text, R.color.colorBlack, R.color.colorFullTransparency,
            R.color.colorBlack, R.color.colorFullTransparency, true, this)
        requireView().findViewById<AppCompatTextView>(R.id.createAccountInputsPasswordHint).text = StringsManager.getString("create_account_password_hint")

        // Listeners are attached before the fields exist. The submit click that reads fields can
        // only run after doInitializations has returned.
        addListener()
        initFields()
    }

    private fun initManagers() {
        // Both managers get the same kind of callback: fill the name and email inputs, mark the
        // form as socially sourced and log a create_account event whose type names the provider.
        facebookManager = FacebookManager(getScreen(), requireView().findViewById(R.id.createAccountInputsFacebookLoginButton),
            requireView().findViewById<CustomAppCompatButton>(R.id.createAccountInputsFacebookCustomButton), this, nameAndEmailListener = { name, email ->
                populateNameAndEmail(name, email)
                fromSocialNetwork = true
                val eventParams = bundleOf("type" to AnalyticsCredentialsTypes.FB.type)
                getScreen().sendAnalyticsEvent("create_account", eventParams)
            })
        googleManager = GoogleManager(getScreen(), requireView().findViewById<CustomAppCompatButton>(R.id.createAccountInputsGoogleButton), this, nameAndEmailListener = { name, email ->
            populateNameAndEmail(name, email)
            fromSocialNetwork = true
            val eventParams = bundleOf("type" to AnalyticsCredentialsTypes.GOOGLE.type)
            getScreen().sendAnalyticsEvent("create_account", eventParams)
        })
    }

    /**
     * Only name and email are written. The password stays empty, so a prefilled form still fails
     * validation until a password is typed.
     */
    private fun populateNameAndEmail(name: String, email: String) {
        requireView().findViewById<InputView>(R.id.createAccountInputsNameInputView).setInput(name)
        requireView().findViewById<InputView>(R.id.createAccountInputsEmailInputView).setInput(email)
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // requestContextGroup ties the presenter to this fragment's request handling, and adding
        // it to presenters hands its lifecycle to ExecuteRequestFragment.
        createPresenter = CreateCustomerPresenter(this, requestContextGroup)
        presenters += createPresenter
    }

    private fun initFields() {
        nameViewField = InputViewField(requireView().findViewById(R.id.createAccountInputsNameInputView),
            isRequired = true, nextFocusView = requireView().findViewById(R.id.createAccountInputsEmailInputView))

        // Anonymous subclass replaces the validity rule for the email field only.
        emailViewField = object : InputViewField(requireView().findViewById(R.id.createAccountInputsEmailInputView),
            isRequired = true, nextFocusView = requireView().findViewById(R.id.createAccountInputsPasswordInputView)){
            // For example "  " trims to empty and gets the required-field result from super. " x "
            // trims to "x" and, if isEmailValid rejects it, sets email_not_valid as the error.
            override fun isValid(): Boolean {
                // An empty email falls back to the default required-field check
                if(value.trim().isEmpty()) return super.isValid()
                else if(!value.trim().isEmailValid()) {
                    errorMsg = StringsManager.getString("email_not_valid")
                    return false
                }
                return true
            }
        }

        passwordViewField = InputViewField(requireView().findViewById(R.id.createAccountInputsPasswordInputView),
            isRequired = true, nextFocusView = requireView().findViewById(R.id.createAccountInputsConfirmPasswordInputView))

        fields += nameViewField
        fields += emailViewField
        fields += passwordViewField
    }

    private fun addListener() {
        // The name input is filtered through ALPHA_NO_SPECIAL_CHARS_REGEX as the user types.
        applyStringNormalizerTextWatcher(requireView().findViewById<InputView>(R.id.createAccountInputsNameInputView).inputEditText,
            ALPHA_NO_SPECIAL_CHARS_REGEX)
        // Each change to the email text is passed to disableSpaceonInputView together with the new
        // text.
        requireView().findViewById<InputView>(R.id.createAccountInputsEmailInputView).setAfterTextChangedAction { text ->
            disableSpaceonInputView(requireView().findViewById<InputView>(R.id.createAccountInputsEmailInputView), text)
        }
        // Shows the password hint again after an edit, but only while the password input has no
        // error. The submit handler hides the hint when password validation fails.
        requireView().findViewById<InputView>(R.id.createAccountInputsPasswordInputView).setAfterTextChangedAction {
            if(requireView().findViewById<InputView>(R.id.createAccountInputsPasswordInputView).errorMsg == null)
                requireView().findViewById<AppCompatTextView>(R.id.createAccountInputsPasswordHint).visibility = View.VISIBLE
        }
        requireView().findViewById<AppCompatButton>(R.id.createAccountInputsButton).setOnClickListener {
            val passwordInputView = requireView().findViewById<InputView>(R.id.createAccountInputsPasswordInputView)
            val confirmPasswordInputView = requireView().findViewById<InputView>(R.id.createAccountInputsConfirmPasswordInputView)
            // The password check runs before validateInputs and is stored, so both sets of errors
            // appear on one tap instead of stopping at the first failure. Null is passed as the
            // first argument.
            val validPassword = validatePasswords(null, passwordInputView,
                confirmPasswordInputView, onErrorPasswordCallback = {
                    requireView().findViewById<AppCompatTextView>(R.id.createAccountInputsPasswordHint).visibility = View.GONE
                })
            // The request is built from the raw input of the three views; the confirmation value
            // is not sent.
            if(validateInputs(fields) && validPassword) {
                val request = CustomerCreateRequestData(
                    requireView().findViewById<InputView>(R.id.createAccountInputsNameInputView).input,
                    requireView().findViewById<InputView>(R.id.createAccountInputsEmailInputView).input,
                    requireView().findViewById<InputView>(R.id.createAccountInputsPasswordInputView).input
                )
                createPresenter.requestCreateCustomer(request)
                // Social sign-ups logged their event when the prefill arrived, so only plain email
                // submissions are logged here, after the request is issued.
                if(!fromSocialNetwork) {
                    val eventParams = bundleOf("type" to AnalyticsCredentialsTypes.EMAIL.type)
                    getScreen().sendAnalyticsEvent("create_account", eventParams)
                }
            }
        }
    }

    /**
     * Forwards the tapped link value unchanged as the extra that TermsAndConditionsScreen
     * receives.
     */
    override fun onTextClick(url: String) {
        val intent = Intent(getScreen(), TermsAndConditionsScreen::class.java)
        intent.putExtra("TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID", url)
        startActivity(intent)
    }

    override fun onSuccessCreateCustomer(createCustomerResponseData: CreateCustomerResponseData) {
        // The response data is not used; success only moves the navigation graph to the result
        // fragment.
        findNavController().navigate(R.id.toCreateAccountResultFragmentId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are passed on to both managers. The Google manager gets only the request code
        // and data, without the result code.
        super.onActivityResult(requestCode, resultCode, data)
        facebookManager.onActivityResult(requestCode, resultCode, data)
        googleManager.onActivityResult(requestCode, data)
    }
}
