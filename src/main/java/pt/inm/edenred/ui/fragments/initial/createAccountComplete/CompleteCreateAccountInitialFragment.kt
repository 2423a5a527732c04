/*
 * Collects the details needed to finish creating an account: birth date, work and home postal
 * codes, and a mobile number with its country indicative. On setup it labels the views, attaches
 * zip code formatters and field validators, prefills values from the logged-in customer held by
 * the screen, and fetches the list of indicatives silently. Pressing the button validates the
 * fields and sends a validate-customer request. Its success validates again and requests a phone
 * number validation, whose success opens the challenge screen for a result. Only an OK result from
 * that screen moves navigation on; errors on the validate-customer request appear as a snackbar,
 * and other errors go to the base handler.
 */
package pt.inm.edenred.ui.fragments.initial.createAccountComplete

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.entities.field.CustomPhoneInputViewField
import pt.inm.edenred.entities.field.InformationViewField
import pt.inm.edenred.extensions.getDateCapMonth
import pt.inm.edenred.extensions.formatDate
import pt.inm.edenred.extensions.getFormattedZipCode
import pt.inm.edenred.extensions.getFormattedZipCodeToRequest
import pt.inm.edenred.extensions.getFormatterZipCode
import pt.inm.edenred.extensions.showErrorSnackBar
import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeInfoToAddCustomerRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IDialogReceiveListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.DatePickerManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.implementations.domain.DomainPresenter
import pt.inm.edenred.presenters.implementations.validateCustomer.ValidateCustomerPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.interfaces.domain.IDomainPresenter
import pt.inm.edenred.presenters.interfaces.validateCustomer.IValidateCustomerPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IValidationPhoneNumberPresenterListener
import pt.inm.edenred.presenters.listeners.domain.IDomainPresenterListener
import pt.inm.edenred.presenters.listeners.validateCustomer.IValidateCustomerPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.SearchTelephoneCodeScreen
import pt.inm.edenred.ui.screens.ValidatePhoneNumberChallengeScreen
import pt.inm.edenred.views.CustomAppCompatButton
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.CustomPhoneInputView
import pt.inm.edenred.views.InformationContainerView
import pt.inm.edenred.views.InformationView
import pt.inm.edenred.entities.field.CustomInputViewField
import java.util.Date

/**
 * The fragment is the listener for the three presenters it creates, so their success callbacks
 * below are the steps of the flow. The date picker reports its choice back through onDateReceive.
 */
class CompleteCreateAccountInitialFragment : ExecuteRequestFragment<CompleteCreateAccountOperationScreen>(),
        IDialogReceiveListener,
        IDomainPresenterListener,
        IValidationPhoneNumberPresenterListener,
        IValidateCustomerPresenterListener {


    /**
     * initFields has to run before populateUserData and before any button click, because the
     * validators and getCustomerRequestData read the lateinit fields it assigns.
     */
    override fun doInitializations(view: View) {
        addListener()
        requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView).apply {
            setHint(StringsManager.getString("profile_information_date_born_hint"))
        }
        requireView().findViewById<InformationContainerView>(R.id.additionalInfoInformationContainerView).apply {
            setTitle(StringsManager.getString("create_account_view_title"))
        }
        requireView().findViewById<AppCompatTextView>(R.id.additionalInfoSubTitle).apply {
            text = StringsManager.getString("additional_information_view_subtitle")
        }

        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).apply {
            setLabel(StringsManager.getString("additional_information_zip_code_work_label"))
        }
        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView).apply {
            setLabel(StringsManager.getString("additional_information_zip_code_home_label"))
        }

        requireView().findViewById<AppCompatTextView>(R.id.additionalInfoSubTitleDescription).apply {
            text = StringsManager.getString("create_account_view_sub_title")
        }
        requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV).apply {
            setLabel(StringsManager.getString("activate_phone_number_input_label"))
            // This matches the initial phoneIndicatorSelected value, so the shown and stored
            // indicatives agree until the user picks another.
            setIndicative("+351")
            setHint(StringsManager.getString("activate_phone_number_input_hint"))
            setImageViewLeftListener {
                onIndicativeDropdownClicked()
            }

        }
        addFormatter()
        initFields()
        addListener()
        populateUserData()
        // The request is silent, and until it succeeds indicativeList stays empty, so the search
        // screen would receive an empty list.
        domainPresenter.requestDomainPhoneIndicatives(RequestConfig(isSilent = true))

    }

    /**
     * Each presenter shares requestContextGroup and is added to presenters. domainPresenter is
     * used in doInitializations, so it must be assigned here first.
     */
    override fun initPresenters(presenters: java.util.ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        domainPresenter = DomainPresenter(this, requestContextGroup).also { presenters.add(it) }
        validationPhoneNumberPresenter = ValidationPhoneNumberPresenter(this, requestContextGroup).also { presenters.add(it) }
        validateCustomerPresenter = ValidateCustomerPresenter(this, requestContextGroup).apply {
            presenters.add(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // DatePickerManager needs the host screen, so it is built here. Until then
        // onSingleSelectorClick does nothing because it calls the manager through a safe call.
        _datePickerManager = DatePickerManager(screen, this)
    }

    override fun onRequestDomainPhoneIndicativesSuccess(indicativeList: Array<IndicativesResponseData>) {
        // Kept as an ArrayList so it can be put into the intent extra for the search screen.
        this.indicativeList = indicativeList.toArrayList()
    }

    /**
     * The challenge screen is launched for a result so that only a confirmed challenge advances
     * the flow. The process id is null when responseData is null, and the customer data is null
     * when the screen holds no logged-in customer.
     */
    override fun onRequestValidationPhoneNumberSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {
        Intent(context, ValidatePhoneNumberChallengeScreen::class.java).apply {
            putExtra("VALIDATION_PHONE_NUM_PROCESS_ID_ARG", responseData?.customerPhoneNumberValidationProcessId)
            putExtra("VALIDATE_PHONE_NUMBER_INFO_TO_ADD_CUSTOMER_ARG", getCustomerRequestData())
        }.also { intent ->
            launchChallengeActivityForResult.launch(intent)
        }
    }

    /**
     * Inputs are checked again before the phone request. If phoneIndicatorSelected is null, no
     * request is sent and the flow stops here. The indicative is stored without a plus, so "351"
     * is sent as "+351".
     */
    override fun onValidateCustomerSuccess(validateCustomerParamsResponseData: ValidateCustomerParamsResponseData) {
        if (validateInputs(fields)) {
            phoneIndicatorSelected?.let {
                validationPhoneNumberPresenter.requestValidationPhoneNumber(
                        ValidationPhoneNumberRequestData(
                                msisdn = requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV).phoneNumber,
                                indicative = "+$it"
                        )
                )
            }
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; a later registration would throw.
     */
    private val launchActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // From Android 13 (TIRAMISU) the typed getParcelableExtra overload is used, and older
            // versions fall back to the untyped one.
            val data: IndicativesResponseData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                result.data?.getParcelableExtra(
                        "COUNTRY_CODE_PHONE_INDICATIVE_ARG",
                        IndicativesResponseData::class.java
                )
            else
                result.data?.getParcelableExtra("COUNTRY_CODE_PHONE_INDICATIVE_ARG")


            // If the result carries no indicative, this becomes null, and
            // onValidateCustomerSuccess will then send no phone validation request.
            phoneIndicatorSelected = data?.indicative
            requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV).apply {
                // This only updates the display. The phone validation request builds its own
                // indicative from phoneIndicatorSelected.
                setIndicative("+ $phoneIndicatorSelected")
            }
        }
    }

    /**
     * The country indicative is stored without its plus sign. It starts at 351, the value the
     * phone view shows first.
     */
    private var phoneIndicatorSelected: String? = "351"

    /**
     * Passes the current selection and the fetched list, and the result comes back through
     * launchActivityForResult.
     */
    private fun onIndicativeDropdownClicked() {
        Intent(context, SearchTelephoneCodeScreen::class.java).apply {
            putExtra("INDICATIVE_RECEIVED", phoneIndicatorSelected)
            putExtra("INDICATIVE_LIST", indicativeList)
        }.also { intent ->
            launchActivityForResult.launch(intent)
        }
    }

    /**
     * Fills the step label as step one of three and attaches a zip code formatting watcher to each
     * postal input.
     */
    private fun addFormatter() {
        requireView().findViewById<AppCompatTextView>(R.id.additionalInfoStepLabel).apply {
            text = String.format(
                    StringsManager.getString("additional_information_step_number_of"),
                    StringsManager.getString("step_one"),
                    StringsManager.getString("step_three")
            )
        }

        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).editText.addTextChangedListener(
                requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).editText.getFormatterZipCode()
        )

        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView).editText.addTextChangedListener(
                requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView).editText.getFormatterZipCode()
        )
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_additional_info

    lateinit var domainPresenter: IDomainPresenter

    lateinit var validationPhoneNumberPresenter: IValidationPhoneNumberPresenter

    lateinit var validateCustomerPresenter: IValidateCustomerPresenter

    private var _datePickerManager: DatePickerManager? = null


    /**
     * This list is filled by the silent domain request and is empty until that request succeeds.
     */
    var indicativeList: ArrayList<IndicativesResponseData> = ArrayList()

    /**
     * This is the list validateInputs checks on the button click and again after a successful
     * customer validation.
     */
    private val fields: ArrayList<IField<*>> by lazy { ArrayList() }

    /**
     * Holds the picked or prefilled birth date. It seeds the date picker and is sent in the
     * challenge data, and it stays null if no date is set.
     */
    private var bornDateCalendar: Date? = null

    private lateinit var dateBornInformationViewField: InformationViewField
    private lateinit var zipCodeWorkInputViewField: CustomInputViewField
    private lateinit var zipCodeHomeInputViewField: CustomInputViewField
    private lateinit var mobileNumberInputViewField: CustomPhoneInputViewField

    private var nextStepDestinationId: Int = 0

    /**
     * Builds the four validators and registers them in fields. The birth date is optional, at
     * least one postal code is needed, and the phone number is required.
     */
    private fun initFields() {
        requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView)
                .setLabel(StringsManager.getString("additional_information_view_date_born_label"))

        dateBornInformationViewField = object : InformationViewField(
                view = requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView),
                isRequired = false
        ) {}

        // The work field is given the home view as otherView, and its isValid reads the home
        // field's value. This is safe because isValid only runs after initFields has assigned both
        // fields.
        zipCodeWorkInputViewField =
                object : CustomInputViewField(
                        view = requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView),
                        dataRequired = false,
                        otherView = requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView)
                ) {
                    // The value is the text reformatted for the request, so both checks below
                    // measure that form rather than the raw text.
                    override val value get() = getFormattedZipCodeToRequest(view.text)

                    // Cross-field rule: with both postal codes empty, both fields fail. With work
                    // empty and home filled, work passes both checks, so a single code is enough.
                    override fun isValid(): Boolean {
                        val value = value
                        if (value.isEmpty() && zipCodeHomeInputViewField.value.isEmpty()) {
                            showAllPostalCodesError()
                            return false
                        }

                        // A filled code must have exactly the length set in
                        // R.integer.zip_code_length, or the format error is set.
                        if (value.isNotEmpty() && value.length != resources.getInteger(R.integer.zip_code_length)) {
                            errorMsg = StringsManager.getString("zip_code_format_error")
                            return false
                        }

                        return true
                    }
                }

        zipCodeHomeInputViewField =
                object : CustomInputViewField(
                        view = requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView),
                        dataRequired = false
                ) {
                    override val value get() = getFormattedZipCodeToRequest(view.text)

                    // Mirrors the work field's rules, so either code alone satisfies the pair, and
                    // any code that is filled must still have the configured length.
                    override fun isValid(): Boolean {
                        val value = value
                        if (value.isEmpty() && zipCodeWorkInputViewField.value.isEmpty()) {
                            showAllPostalCodesError()
                            return false
                        }

                        if (value.isNotEmpty() && value.length != resources.getInteger(R.integer.zip_code_length)) {
                            errorMsg = StringsManager.getString("zip_code_format_error")
                            return false
                        }

                        return true
                    }
                }

        mobileNumberInputViewField =
                object : CustomPhoneInputViewField(
                        view = requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV),
                        isRequired = true
                ) {
                    override val value get() = view.phoneNumber

                    // The check runs in two steps. A value of 1 to 4 characters is rejected as an
                    // invalid number. A length of 0 falls outside 1..4, so rejecting an empty
                    // number depends on super.isValid, whose failure gives the generic message
                    // below.
                    override fun isValid(): Boolean {
                        if (super.isValid()) {
                            return if (value.length in 1..4) {
                                errorMsg = StringsManager.getString("phone_validation_invalid_number")
                                false
                            } else {
                                requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV)
                                        .hideError()
                                true
                            }
                        }

                        errorMsg = StringsManager.getString("validate_phone_number_error_message")
                        return false
                    }
                }

        // validateInputs receives these four fields. The birth date field is not required.
        fields.add(dateBornInformationViewField)
        fields.add(zipCodeWorkInputViewField)
        fields.add(zipCodeHomeInputViewField)
        fields.add(mobileNumberInputViewField)
    }

    /**
     * Both postal inputs receive an error call, but only the work field carries the message text.
     */
    internal fun showAllPostalCodesError() {
        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView)
                .setError(StringsManager.getString("additional_info_information_view_zip_code_error_msg"))
        requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView)
                .setError("")
    }

    /**
     * Wires the birth date view to the date picker and the button to the validate-customer
     * request.
     */
    private fun addListener() {

        requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView).apply {
            setOnClickListener {
                onSingleSelectorClick()
            }
        }

        requireView().findViewById<CustomAppCompatButton>(R.id.additionalInfoButton).apply {
            setOnClickListener {
                // Nothing is sent unless every field validates. A zero postal code reading is sent
                // as null rather than 0.
                if (validateInputs(fields)) {
                    ValidateCustomerParamsRequestData(
                            requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView).getFormatDate(),
                            requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV).phoneNumber,
                            requireView().findViewById<CustomPhoneInputView>(R.id.additionalInfoPhoneNumberCPIV).indicative,
                            requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).textInt.let { if (it == 0) null else it },
                            requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView).textInt.let { if (it == 0) null else it }
                    ).also { request ->
                        validateCustomerPresenter.validateCustomer(
                                requestConfig = RequestConfig(
                                        requestId = VALIDATE_CUSTOMER_REQUEST_ID
                                ),
                                validateCustomerParamsRequestData = request
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the picker at bornDateCalendar, which may be null.
     */
    private fun onSingleSelectorClick() =
            _datePickerManager?.showDatePickerDialog(DATE_SINGLE_PICKER_ID, bornDateCalendar)

    /**
     * Stores the date for the challenge data and the next picker opening, and clears any error
     * left on the view.
     */
    override fun onDateReceive(date: Date) {
        bornDateCalendar = date
        requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView).apply {
            setValue(date.getDateCapMonth())
            setErrorMsg(null)
        }

    }

    /**
     * Only RESULT_OK navigates on. Any other result leaves the user on this form.
     */
    private val launchChallengeActivityForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            findNavController().navigate(R.id.myBenefitsCreateAccountFragment)
        }
    }


    /**
     * Returns null when the screen holds no logged-in customer. The postal codes are taken from
     * the field values in request form. The birth date uses an ISO-style pattern with a literal Z,
     * and it is null when no date is set.
     */
    private fun getCustomerRequestData(): ValidationPhoneNumberChallengeInfoToAddCustomerRequestData? {
        var validationPhoneNumberChallengeInfoToAddCustomerRequestData: ValidationPhoneNumberChallengeInfoToAddCustomerRequestData? = null
        screen.loginResponseData?.customer?.let { customerModel ->
            validationPhoneNumberChallengeInfoToAddCustomerRequestData = ValidationPhoneNumberChallengeInfoToAddCustomerRequestData(
                    id = customerModel.id,
                    birthDate = this.bornDateCalendar?.formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                    workPostalCode = zipCodeWorkInputViewField.value,
                    residencePostalCode = zipCodeHomeInputViewField.value,
                    regVersion = customerModel.regVersion,
            )
        }

        return validationPhoneNumberChallengeInfoToAddCustomerRequestData
    }


    /**
     * Prefills from the logged-in customer, if any, so the user only edits what differs. Setting
     * the zip texts also runs them through the formatter watchers attached earlier.
     */
    private fun populateUserData() {
        screen.loginResponseData?.customer?.let { customerModel ->
            requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeWorkCustomInputView).apply {
                setText(customerModel.workPostalCode.getFormattedZipCode())
            }
            requireView().findViewById<CustomInputView>(R.id.additionalInfoZipCodeHomeCustomInputView).apply {
                setText(customerModel.residencePostalCode.getFormattedZipCode())
            }
            customerModel.birthDate?.let { date ->
                bornDateCalendar = date
                requireView().findViewById<InformationView>(R.id.additionalInfoDateBornInformationView).apply {
                    // A prefilled date is shown with this pattern, while a picked date uses
                    // getDateCapMonth.
                    setValue(date.formatDate("dd MMMM yyyy"))
                }
            }
        }
    }

    /**
     * Errors on the validate-customer request show only the first header message as a snackbar,
     * and nothing is shown if no message is present. Every other request uses the base handling.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        when (requestConfig.requestId) {
            VALIDATE_CUSTOMER_REQUEST_ID -> {
                edenredRequestError.edenredHeaderResponseData?.message?.let { msg ->
                    msg[0]?.let {
                        screen.showErrorSnackBar(it)
                    }
                }
            }
            else -> {
                super.showError(requestConfig, edenredRequestError)
            }
        }

    }

    /**
     * The picker id tags the date dialog, and the request id routes errors in showError.
     */
    companion object {
        private const val DATE_SINGLE_PICKER_ID = "DATE_SINGLE_PICKER_ID"
        private const val VALIDATE_CUSTOMER_REQUEST_ID = "VALIDATE_CUSTOMER_REQUEST_ID"
    }
}
