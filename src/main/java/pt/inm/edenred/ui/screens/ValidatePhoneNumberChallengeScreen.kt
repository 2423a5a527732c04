/*
 * Collects a token for a running phone-number validation process and sends it to the validation
 * presenter, which answers through the listener callbacks below. The base challenge screen calls
 * onTokenInserted and onResendButtonClicked. Both read the process id and the optional
 * add-customer data lazily from the launching intent. A successful challenge returns RESULT_OK to
 * the caller and closes the screen. Failures of either request are recognised by their request ids
 * and shown through onServiceError.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import pt.inm.edenred.helpers.getErrorMessage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeInfoToAddCustomerRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.customer.ValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.customer.IValidationPhoneNumberPresenterListener
import pt.inm.edenred.ui.screens.base.BaseChallengeScreen

class ValidatePhoneNumberChallengeScreen: BaseChallengeScreen(), IValidationPhoneNumberPresenterListener {

    /**
     * Keys for the intent extras read below, and the request ids that showError uses to tell this
     * screen's two calls apart.
     */
    companion object {
        const val VALIDATION_PHONE_NUM_PROCESS_ID_ARG = "VALIDATION_PHONE_NUM_PROCESS_ID_ARG"
        const val VALIDATE_PHONE_NUMBER_INFO_TO_ADD_CUSTOMER_ARG = "VALIDATE_PHONE_NUMBER_INFO_TO_ADD_CUSTOMER_ARG"
        const val VALIDATE_PHONE_NUMBER_CHALLENGE_ID = "VALIDATE_PHONE_NUMBER_CHALLENGE_ID"
        const val VALIDATE_PHONE_NUMBER_RESEND_CHALLENGE_ID = "VALIDATE_PHONE_NUMBER_RESEND_CHALLENGE_ID"
    }

    private lateinit var phoneValidationPresenter: IValidationPhoneNumberPresenter

    /**
     * A missing extra yields 0 rather than null, so only a null intent makes the token and resend
     * requests skip.
     */
    private val customerPhoneNumberValidationProcessId: Long? by lazy {
        intent?.getLongExtra(VALIDATION_PHONE_NUM_PROCESS_ID_ARG, 0)
    }

    /**
     * Optional extra; when it is present it is attached to the challenge request, and otherwise
     * the request goes without it.
     */
    private val informationToAddCustomer: ValidationPhoneNumberChallengeInfoToAddCustomerRequestData? by lazy {
        intent?.getParcelableExtra(VALIDATE_PHONE_NUMBER_INFO_TO_ADD_CUSTOMER_ARG)
    }

    override fun getChallengeTitle(): String = StringsManager.getString("activate_phone_number_confirm_pin_title")

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // The presenter reports back to this screen through
        // IValidationPhoneNumberPresenterListener.
        phoneValidationPresenter = ValidationPhoneNumberPresenter(this, getRequestContextGroup())
    }

    override fun onTokenInserted(token: String) {
        customerPhoneNumberValidationProcessId?.let {
            // Pairs the process id with the entered token; for example, id 42 and token 123456
            // become one challenge request tagged VALIDATE_PHONE_NUMBER_CHALLENGE_ID.
            val data = ValidationPhoneNumberChallengeRequestData(it, token)
            informationToAddCustomer?.let { informationToAddCustomerValided ->
                data.informationToAddCustomer = informationToAddCustomerValided
            }

            phoneValidationPresenter.requestValidationPhoneNumberChallenge(
                data,
                RequestConfig(requestId = VALIDATE_PHONE_NUMBER_CHALLENGE_ID)
            )
        }
    }

    override fun onResendButtonClicked() {
        customerPhoneNumberValidationProcessId?.let { it1 ->
            phoneValidationPresenter.requestValidationPhoneNumberResendToken(
                ValidationPhoneNumberResendTokenRequestData(it1),
                RequestConfig(requestId = VALIDATE_PHONE_NUMBER_RESEND_CHALLENGE_ID)
            )
        }
    }

    /**
     * RESULT_OK tells the launching screen that the phone number was confirmed, and then this
     * screen closes.
     */
    override fun onRequestValidationPhoneNumberChallengeSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onRequestValidationPhoneNumberResendTokenSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {

    }

    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        // Uses the server header message for this screen's own two requests; every other request
        // id falls back to the base screen's error handling.
        if (requestConfig.requestId.equals(VALIDATE_PHONE_NUMBER_CHALLENGE_ID) || requestConfig.requestId.equals(
                VALIDATE_PHONE_NUMBER_RESEND_CHALLENGE_ID)) {
            onServiceError(getErrorMessage(edenredRequestError.edenredHeaderResponseData))
        } else {
            super.showError(requestConfig, edenredRequestError)
        }

    }
}
