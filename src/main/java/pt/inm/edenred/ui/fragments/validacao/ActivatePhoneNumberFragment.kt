/*
 * Collects a mobile number and a country dialling code, checks it locally, then asks the server to
 * start a phone-validation process and opens a challenge screen with the returned process id.
 * Setup creates both presenters, fills labels from StringsManager, registers the phone field for
 * validation and fetches dialling codes as a background request. The selected code lives in
 * phoneIndicatorSelected: the code-search screen's result updates it and the confirm click reads
 * it. When the challenge screen returns RESULT_OK, the host screen resumes its flow.
 */
package pt.inm.edenred.ui.fragments.validacao

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.EditText

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import pt.inm.edenred.R
import pt.inm.edenred.entities.field.CustomPhoneInputViewField
import pt.inm.edenred.extensions.getStringText
import pt.inm.edenred.extensions.removeSpaces
import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.helpers.TextHelper
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.interfaces.IOnTextLinkClickListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.implementations.domain.DomainPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.interfaces.domain.IDomainPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IValidationPhoneNumberPresenterListener
import pt.inm.edenred.presenters.listeners.domain.IDomainPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.SearchTelephoneCodeScreen
import pt.inm.edenred.ui.screens.TermsAndConditionsScreen
import pt.inm.edenred.ui.screens.ValidatePhoneNumberChallengeScreen
import pt.inm.edenred.views.CustomPhoneInputView
import pt.inm.edenred.views.InformationContainerView

class ActivatePhoneNumberFragment :
    ExecuteRequestFragment<AuthenticatedMainScreen>(),
    IOnTextLinkClickListener,
    IDomainPresenterListener,
    IValidationPhoneNumberPresenterListener {
    companion object {
        fun newInstance(): ActivatePhoneNumberFragment {
            return ActivatePhoneNumberFragment()
        }
    }

    lateinit var domainPresenter: IDomainPresenter

    lateinit var indicativeList: ArrayList<IndicativesResponseData>

    /**
     * Starts as "351" to match the "+351" set on the input in doInitializations. It becomes null
     * if an OK result carries no parcelable under the expected key, and the confirm click then
     * sends no request.
     */
    private var phoneIndicatorSelected: String? = "351"

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val launchActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // API 33 and later use the typed getParcelableExtra; older versions use the deprecated
            // untyped form with the same key.
            phoneIndicatorSelected =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data?.getParcelableExtra(
                        "COUNTRY_CODE_PHONE_INDICATIVE_ARG",
                        IndicativesResponseData::class.java
                    )?.indicative
                } else {
                    @Suppress("DEPRECATION")
                    it.data?.getParcelableExtra<IndicativesResponseData>("COUNTRY_CODE_PHONE_INDICATIVE_ARG")?.indicative
                }
            // Shows the code with a space after the plus sign, e.g. a returned "44" displays "+
            // 44", unlike the initial "+351".
            requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV)
                .setIndicative("+ $phoneIndicatorSelected")
        }
    }

    private val launchChallengeActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only an OK result resumes the host screen; a cancelled challenge leaves the user on
            // this form.
            screen.resumeAfterPhoneNumberValidation()
        }
    }

    private lateinit var mobileNumberInputViewField: CustomPhoneInputViewField

    /**
     * Holds the fields passed to validateInputs on confirm; initFields adds the phone field.
     */
    private val fields by lazy {
        ArrayList<IField<*>>()
    }

    lateinit var validationPhoneNumberPresenter: IValidationPhoneNumberPresenter

    /**
     * implemented methods
     */

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Both presenters report back to this fragment and share the same request context group.
        domainPresenter = DomainPresenter(this, getRequestContextGroup())
        validationPhoneNumberPresenter =
            ValidationPhoneNumberPresenter(this, getRequestContextGroup())
    }

    override fun doInitializations(view: View) {
        // Must run first so the phone field is already in fields before the confirm listener can
        // validate it.
        initFields()
        requireView().findViewById<InformationContainerView>(R.id.activatePhoneNumberInformationContainerView)
            .setTitle(StringsManager.getString("activate_phone_number_title"))

        requireView().findViewById<AppCompatButton>(R.id.activatePhoneNumberConfirmCodeButton)
            .setText(StringsManager.getString("activate_phone_number_button_label"))
        requireView().findViewById<AppCompatTextView>(R.id.activatePhoneNumberSubTitleLabel)
            .setText(StringsManager.getString("activate_phone_number_body"))
        requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV)
            .setLabel(StringsManager.getString("activate_phone_number_input_label"))
        requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV).setIndicative("+351")
        requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV)
            .setHint(StringsManager.getString("activate_phone_number_input_hint"))

        requireView().findViewById<AppCompatButton>(R.id.activatePhoneNumberConfirmCodeButton)
            .setOnClickListener {
                if (validateInputs(fields)) {
                    // Sends the typed number with spaces removed plus the code prefixed with "+",
                    // e.g. "912 345 678" with "351" gives "912345678" and "+351".
                    phoneIndicatorSelected?.let { indicative ->
                        validationPhoneNumberPresenter.requestValidationPhoneNumber(
                            ValidationPhoneNumberRequestData(
                                requireView().findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber).getStringText()
                                    .removeSpaces(),
                                "+$indicative"
                            )
                        )
                    }
                }
            }

        requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV).setImageViewLeftListener {
            onIndicativeDropdownClicked()
        }

        // The localized template gets "PRIVACY_POLICY" substituted into its format placeholder,
        // then is rendered as HTML with this fragment as the link-click listener.
        val priPolText = String.format(StringsManager.getString("activate_phone_number_privacy_text"),"PRIVACY_POLICY")
        TextHelper.setTextViewHtml(
            screen,
            requireView().findViewById<AppCompatTextView>(R.id.activatePhoneNumberPrivacyPolicyLabel),
            priPolText,
            R.color.colorBlack,
            R.color.colorFullTransparency,
            R.color.colorBlack,
            R.color.colorFullTransparency,
            true,
            this
        )

        // Marked as a background request; until it succeeds, indicativeList is uninitialized and
        // opening the dropdown does nothing.
        domainPresenter.requestDomainPhoneIndicatives(RequestConfig(isBackgroundRequest = true))
    }

    /**
     * IOnTextLinkClickListener
     */

    override fun onTextClick(url: String) {
        // Forwards the clicked link's url as the extra that selects which terms document the
        // screen shows.
        val intent = Intent(screen, TermsAndConditionsScreen::class.java)
        intent.putExtra("TYPE_TERMS_CONDITIONS_BUNDLE_EXTRA_ID", url)
        startActivity(intent)
    }

    /**
     * on click methods
     */

    private fun onIndicativeDropdownClicked() {
        // Reading a lateinit property before assignment throws, so this check makes taps before
        // the indicatives arrive do nothing.
        if (!::indicativeList.isInitialized) return
        val intent = Intent(context, SearchTelephoneCodeScreen::class.java)
        intent.putExtra("INDICATIVE_RECEIVED", phoneIndicatorSelected)
        // The search screen receives the current code and the full list; its choice returns
        // through launchActivityForResult.
        intent.putExtra("INDICATIVE_LIST", indicativeList)
        launchActivityForResult.launch(intent)
    }

    /**
     * IDomainPresenterListener
     */

    override fun onRequestDomainPhoneIndicativesSuccess(indicativeList: Array<IndicativesResponseData>) {
        // Assigning the list is what enables the dialling-code dropdown.
        this.indicativeList = indicativeList.toArrayList()
    }


    /**
     * IValidationPhoneNumberPresenterListener
     */
    override fun onRequestValidationPhoneNumberSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {

        // The response may arrive after the fragment has detached; without a context no intent is
        // built. A null response sends a null process id.
        if (context != null) {
            val intent = Intent(context, ValidatePhoneNumberChallengeScreen::class.java)
            intent.putExtra("VALIDATION_PHONE_NUM_PROCESS_ID_ARG", responseData?.customerPhoneNumberValidationProcessId)
            launchChallengeActivityForResult.launch(intent)
        }
    }


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_activate_phone
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * private methods
     */

    private fun initFields() {
        mobileNumberInputViewField =
            object : CustomPhoneInputViewField(
                requireView().findViewById(R.id.activatePhoneCPIV),
                true
            ) {
                // First applies the base check; if that fails, the generic validation message is
                // set. If it passes, a number of 1 to 4 characters fails with the invalid-number
                // message, e.g. "1234" fails, while "12345" passes and clears the shown error. An
                // empty value that the base check accepted also passes.
                override fun isValid(): Boolean {
                    return if (super.isValid()) {
                        val length = value.length
                        if ((length != 0 && length < 5)) {
                            errorMsg = StringsManager.getString("phone_validation_invalid_number")
                            false
                        } else {
                            requireView().findViewById<CustomPhoneInputView>(R.id.activatePhoneCPIV)
                                .hideError()
                            true
                        }
                    } else {
                        errorMsg = StringsManager.getString("validate_phone_number_error_message")
                        false
                    }
                }

                // Reads the number from the input view on every access, so validation always sees
                // the current text.
                override val value: String get() {
                    return view.phoneNumber
                }
            }

        fields.add(mobileNumberInputViewField)
    }

}
