/*
 * Asks the user to enter their PIN again and checks it through the PIN-validation presenter,
 * together with the saved remember-me token. Once every digit is in, the code is stored in
 * pinToConfirm and sent for validation. A successful validation sets the result code to OK and
 * closes the screen. The overridden finish always writes a result intent carrying the last
 * submitted PIN, so the caller gets it back whether validation succeeded or not. An error on the
 * login-with-PIN request clears the inputs and hides the keyboard so the user can try again.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getSavedRememberMeToken
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.extensions.showKeyboard
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.validatePin.ValidatePinPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.validatePin.IValidatePinPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.validatePin.IValidatePinPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.InsertCodeInputView
import pt.inm.edenred.views.InsertCodeView
import pt.inm.webrequests.utils.DLog

class ConfirmPinScreen : ExecuteRequestScreen(), IValidatePinPresenterListener {

    companion object {
        const val LOGIN_WITH_PIN_REQUEST_ID = "LoginWithPinRequestId"
        const val PIN_CODE_EXTRA_KEY = "PinCodeExtraKey"
    }

    private lateinit var validatePinPresenter: IValidatePinPresenter
    private var pinToConfirm: String? = null
    /**
     * Stays 0, which equals Activity.RESULT_CANCELED, unless onValidatePinSuccess runs. So any
     * other way out reports a cancel.
     */
    private var returnResult = 0

    override fun doExecuteRequestInitializations() {
        findViewById<AppCompatTextView>(R.id.confirmPinTitle).text =
            StringsManager.getString("confirm_pin_title")
        findViewById<AppCompatTextView>(R.id.confirmPinLabel).text =
            StringsManager.getString("confirm_pin_message")
        addListener()

        findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView).setAllCodeInsertedAction {
            allCodeInsertedAction(it)
        }
    }

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        validatePinPresenter =
            ValidatePinPresenter(this, requestContextGroup)
        // Added to the list the base screen passes in, alongside its creation with the screen's
        // request context group.
        presenters.add(validatePinPresenter)
    }

    private fun addListener() {
        // Posted to the main looper with a 300 ms delay, so the inputs are cleared (two lines
        // below) before the keyboard opens on the first input box.
        Handler(Looper.getMainLooper()).postDelayed({
            val insertCodeView = findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView)
            val inputView = insertCodeView.inputViews[0]
            val editText = inputView.inputEditText
            showKeyboard(editText)
        }, 300)
        findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView).clearAllInputs()
        findViewById<CustomToolbarView>(R.id.confirmPinCustomToolbarView).setLeftIconListener {
            finish()
        }
    }

    override fun showError(
        requestConfig: RequestConfig,
        edenredRequestError: EdenredRequestError
    ) {
        super.showError(requestConfig, edenredRequestError)

        // Only failures of the login-with-PIN request reset the code entry. Other request errors
        // get the base error display alone.
        if (LOGIN_WITH_PIN_REQUEST_ID == requestConfig.requestId) {
            findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView).clearAllInputs()
            hideKeyboard(findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView))
        }
    }

    private fun allCodeInsertedAction(code: String) {

        val rememberMeToken = getSavedRememberMeToken()
        // Without a saved token no request is sent and pinToConfirm is left unchanged, so a later
        // finish returns the previously submitted code, or null.
        if (rememberMeToken != null) {
            this.pinToConfirm = code
            validatePinPresenter.validatePin(rememberMeToken, code)
        } else {
            DLog.e(logTag, "allCodeInsertedAction() rememberMeToken is null!")
        }

    }

    override fun onValidatePinSuccess() {
        // Must be set before finish, since the overridden finish reads returnResult when it builds
        // the result.
        returnResult = RESULT_OK
        finish()
    }

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_confirm_pin
    }

    override fun finish() {
        hideKeyboard(this.findViewById<InsertCodeView>(R.id.confirmPinInsertCodeView))

        // For example, the user enters 1234, validation fails, then the user taps the toolbar back
        // icon. The result is code 0 with the extra holding 1234. If validation had succeeded, the
        // code would be RESULT_OK with the same extra.
        val intent = Intent()
        intent.putExtra(PIN_CODE_EXTRA_KEY, pinToConfirm)
        setResult(returnResult, intent)

        super.finish()
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }
}
