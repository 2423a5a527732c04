package pt.inm.edenred.ui.fragments.initial

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import java.io.File
import kotlinx.android.synthetic.main.fragment_login_with_pin.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.getFingerprintCodeKeyAlias
import pt.inm.edenred.extensions.getFingerprintCodeSecret
import pt.inm.edenred.extensions.getFingerprintCodeSecretIV
import pt.inm.edenred.extensions.getSavedName
import pt.inm.edenred.extensions.getSavedRememberMeToken
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.markSessionFinished
import pt.inm.edenred.extensions.removeFingerprintCodeInfo
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.getUserPhotoPath
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.helpers.setUserImage
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.LoginRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.INumericKeyboardChangeListener
import pt.inm.edenred.interfaces.IRequestFingerprintListener
import pt.inm.edenred.interfaces.NumericKeyboardManager
import pt.inm.edenred.manager.RequestFingerprintManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.login.LoginWithPinPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.login.ILoginWithPinPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.login.ILoginWithPinPresenterListener
import pt.inm.edenred.ui.fragments.base.ExecuteRequestFragment
import pt.inm.edenred.ui.screens.InitialScreen

class LoginWithPinFragment : ExecuteRequestFragment<InitialScreen>(), INumericKeyboardChangeListener, ILoginWithPinPresenterListener, IRequestFingerprintListener {

    private val requestFingerprintManager by lazy { RequestFingerprintManager(screen, this) }

    companion object {
        /** Request ID to be used when trying to login with PIN  */
        const val LOGIN_WITH_PIN_REQUEST_ID: String = "LoginWithPinRequestId"

        /** Request ID to be used when trying to login with fingerprint  */
        const val LOGIN_WITH_FINGERPRINT_REQUEST_ID: String = "LoginWithFingerprintRequestId"

        /** Dialog ID used for the recover code dialog  */
        private const val RECOVER_PASSWORD_DIALOG_ID = "RECOVER_PASSWORD_DIALOG_ID"
    }

    /** Presenter used to make the login with pin  */
    lateinit var loginWithPinPresenter: ILoginWithPinPresenter

    /** Layout manager for all 0-9 and backspace numeric keys  */
    private lateinit var numericKeyboardManager: NumericKeyboardManager

    /** Store key alias for fingerprint  */
    private var fingerprintKeyAlias: String? = null


    override fun getLayoutResourceId(): Int = R.layout.fragment_login_with_pin


    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        loginWithPinPresenter = LoginWithPinPresenter(this, getRequestContextGroup())
        presenters.add(loginWithPinPresenter)
    }


    override fun doInitializations(view: View) {
        numericKeyboardManager = NumericKeyboardManager(screen, loginWithPinPinPadStateView, this)

        // Dynamic strings
        loginWithPinSignInWithTouchIdButton.text = StringsManager.getString("login_pin_touch_id")
        loginWithPinLoginWithAnotherAccountButton.text = StringsManager.getString("login_pin_different_account")

        addListeners()

        // Translate screen
        screen.translateToPinPadLoginPosition()

        // Set data
        loginWithPinWelcomeLabel.text = screen.getSavedName()

        // The photo path is resolved under the application's internal files directory.
        val photoFile = File(EdenredApplication.instance.filesDir, getUserPhotoPath()).absolutePath
        setUserImage(loginWithPinUserImage, photoFile)
    }


    /**
     * Add click listeners to the screen buttons
     */
    private fun addListeners() {
        loginWithPinLoginWithAnotherAccountButton.setOnClickListener {
            // Saved user data is wiped and the session ended before navigating, so the next screen
            // starts with no remembered account.
            screen.removeUserSavedInfo()
            screen.markSessionFinished()
            screen.popupManager.showPopupIfExists("LOGIN")

            findNavController().navigate(R.id.loginButtonsFragment)
        }

        // Recover button
        pinPadKeyboardLayoutRecoverConstraintLayout.setOnClickListener {
            showRecoverCodeDialog()
        }

        // Only enable fingerprint login when a key alias is stored
        fingerprintKeyAlias = screen.getFingerprintCodeKeyAlias()
        if (fingerprintKeyAlias != null) {
            loginWithPinSignInWithTouchIdButton.setOnClickListener {
                tryShowFingerprintDialog()
            }
            loginWithPinSignInWithTouchIdButton.visible()
        }

    }


    /**
     * Show dialog with recovery information
     */
    private fun showRecoverCodeDialog() {
        val title = StringsManager.getString("pin_pad_recover_dialog_title")
        val message = StringsManager.getString("pin_pad_recover_dialog_message")
        val confirmationText = StringsManager.getString("pin_pad_recover_positive_button")
        val denyText = StringsManager.getString("pin_pad_recover_negative_button")

        val dialogInfo = DialogInfo(title, confirmationText, denyText, message)
        screen.showDialog(RECOVER_PASSWORD_DIALOG_ID, dialogInfo, this)
    }


    override fun onInitWithValue(value: String) {

    }


    override fun onLoginWithPinSuccess(loginResponseData: LoginResponseData, edenredHeaderResponseData: EdenredHeaderResponseData?) {
        screen.navigateAfterLogin(loginResponseData, edenredHeaderResponseData)
    }


    override fun onDialogPositiveButtonClicked(dialogId: String, customView: View?, parentNestedScrollView: NestedScrollView?, args: Bundle?): Boolean {
        when (dialogId) {
            RECOVER_PASSWORD_DIALOG_ID -> {
                // Returning true tells the caller the click was handled here; other dialog IDs
                // fall through to the base class.
                clearUserPin()
                return true
            }
        }
        return super.onDialogPositiveButtonClicked(dialogId, customView, parentNestedScrollView, args)
    }


    /**
     * Invalidate session related data and navigate to email fragment
     */
    private fun clearUserPin() {
        screen.removeUserSavedInfo()
        screen.markSessionFinished()
        // Navigation is triggered before finish so the destination is requested while this screen
        // is still alive.
        findNavController().navigate(R.id.loginWithEmailScreen)
        screen.finish()
    }


    override fun onCompleteValue(value: String, addedValue: String?) {
        tryExecuteLoginWithCode(value)
    }


    /**
     * Try to execute login when all digits are provided
     * @param value Code provided by the user or provided by fingerprint sensor
     * @param requestId Request ID to be used when performing request, this is needed to
     * differentiate from PIN login or fingerprint login
     */
    private fun tryExecuteLoginWithCode(value: String, requestId: String = LOGIN_WITH_PIN_REQUEST_ID) {
        // Without a saved remember-me token there is nothing to pair the code with, so the call
        // returns silently; no request is sent and the PIN pad keeps the entered digits.
        val rememberMeToken = screen.getSavedRememberMeToken() ?: return

        // Get the notification token before performing the login request
        screen.getNotificationToken {
            // The first argument stays null because this login is identified by the remember-me
            // token plus the code, not by a user name; the notification token comes from the
            // callback argument.
            val loginRequestData = LoginRequestData(null, rememberMeToken, value, deviceId = it)
            // The request ID is what lets showError tell a PIN failure from a fingerprint failure,
            // so both paths must pass distinct IDs through RequestConfig.
            loginWithPinPresenter.loginWithPin(loginRequestData, RequestConfig(requestId = requestId))
        }
    }


    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        // The base class handles the generic error display first; the branches below only add
        // per-request cleanup.
        super.showError(requestConfig, edenredRequestError)

        when (requestConfig.requestId) {
            LOGIN_WITH_PIN_REQUEST_ID -> {
                // Client error, or server returned error code. In both cases, reset current stored value
                // and enable PIN input
                numericKeyboardManager.clearAllDigits()
            }

            // Fingerprint failures do not clear the PIN pad; only a server error carrying internal
            // code "10403" changes state here, and every other fingerprint error is left to the
            // base handling above.
            LOGIN_WITH_FINGERPRINT_REQUEST_ID -> {
                // If error code 10403 is returned by server when using fingerprint to login, it means that it's no longer
                // using finger auth and cannot be used anymore in this device
                if (edenredRequestError.requestErrorType == RequestErrorType.SERVER_ERROR) {
                    val edenredHeaderResponseData = edenredRequestError.edenredHeaderResponseData
                    if (edenredHeaderResponseData?.internalCode == "10403") {
                        // Stored fingerprint data is removed and the button hidden before the
                        // dialog is shown, so later calls of tryShowFingerprintDialog see the
                        // removed state in storage and UI.
                        onFingerprintIntegrationRemoved()
                        requestFingerprintManager.showFingerprintIntegrationRemovedDialog()
                    }
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The fingerprint prompt opens automatically each time the fragment resumes, and onStop
        // cancels it, so leaving and returning restarts the scan.
        tryShowFingerprintDialog()
    }


    /**
     * Show dialog to user to use fingerprint scanner to scan. Check if it's available has already
     * been performed
     */
    private fun tryShowFingerprintDialog() {
        val keyAlias = fingerprintKeyAlias
        if (keyAlias != null) {
            // Code and IV may be null; they are passed on as-is and RequestFingerprintManager
            // decides what to do with them.
            val code = fingerprintCodeSecret()
            val codeIV = screen.getFingerprintCodeSecretIV()
            requestFingerprintManager.showFingerprintDialog(RequestFingerprintManager.VERIFY_TYPE, codeSecret = code, codeSecretIV = codeIV, keystoreAlias = keyAlias)
        }
    }

    private fun fingerprintCodeSecret(): String? = screen.getFingerprintCodeSecret()


    /**
     * The decrypted code takes the same login path as a typed PIN but with the fingerprint request
     * ID, so its errors are handled apart.
     */
    override fun afterFingerprintRecognizedAndCodeDecrypted(code: String) {
        super.afterFingerprintRecognizedAndCodeDecrypted(code)

        // Use fingerprint result to execute
        tryExecuteLoginWithCode(code, LOGIN_WITH_FINGERPRINT_REQUEST_ID)
    }


    override fun onFingerprintIntegrationRemoved() {
        super.onFingerprintIntegrationRemoved()

        // Remove stored fingerprint info and hide fingerprint button
        screen.removeFingerprintCodeInfo()
        fingerprintKeyAlias = null
        loginWithPinSignInWithTouchIdButton.gone()
    }


    override fun onRecoverPassword() {
    }


    override fun onStop() {
        super.onStop()
        // Stops the sensor listener started in onResume so it does not keep running while the
        // fragment is not visible.
        requestFingerprintManager.stopFingerprintAuthentication()
    }


    override fun afterFingerprintRecognizedAndCodeEncrypted(code: String, iv: String, keyAlias: String) {
        super.afterFingerprintRecognizedAndCodeEncrypted(code, iv, keyAlias)
    }
}
