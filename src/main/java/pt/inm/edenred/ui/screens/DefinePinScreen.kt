/*
 * Lets an authenticated user choose a PIN by typing it twice, then sends it to the presenter with
 * the customer's email taken from the launching intent. Setup fills the labels, wires the
 * listeners and resets to the entry step, and from then on the code view's completion callback
 * drives the flow. The step counter and the first entry are shared between that callback and the
 * reset button. After the PIN is defined, the returned token and the customer name go to the
 * default shared preferences, and fingerprint activation or enrolment is offered. Every exit path
 * goes through finish, which returns the stored result code.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.core.content.edit
import kotlinx.android.synthetic.main.screen_define_pin.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getFingerprintCodeKeyAlias
import pt.inm.edenred.extensions.hideKeyboard
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.removeFingerprintCodeInfo
import pt.inm.edenred.extensions.saveFingerprintCodeInfo
import pt.inm.edenred.extensions.showKeyboard
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IRequestFingerprintListener
import pt.inm.edenred.manager.RequestFingerprintManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.definePin.DefinePinPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.interfaces.definePin.IDefinePinPresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.definePin.IDefinePinPresenterListener
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen

class DefinePinScreen : ExecuteRequestScreen(), IDefinePinPresenterListener, IRequestFingerprintListener {

    companion object {
        /**
         * Step values for currentStep: only allCodeInsertedAction moves it from 0 to 1, and only
         * resetStep moves it back to 0.
         */
        private const val INSERTION_NEW_PIN_STEP = 0
        private const val CONFIRMATION_NEW_PIN_STEP = 1

        /**
         * Intent extra key for the CustomerResponseData; its email must be present when the PIN is
         * confirmed.
         */
        const val CUSTOMER_RESPONSE_EXTRA = "CUSTOMER_RESPONSE_EXTRA"
    }

    private var currentStep = 0
    private lateinit var definePinPresenter: IDefinePinPresenter
    /**
     * The first PIN entry. It is kept after success because tryActivateFingerprint passes it to
     * the fingerprint dialog as the code.
     */
    private var insertCode: String? = null
    /**
     * Result code passed to setResult in finish. It stays 0 (Activity.RESULT_CANCELED) unless
     * onDefinePinSuccess has run.
     */
    private var returnResult: Int = 0

    /**
     * Created on first use; onStop calls it even when no fingerprint dialog was shown.
     */
    private val requestFingerprintManager: RequestFingerprintManager by lazy {
        RequestFingerprintManager(this, this)
    }

    private val customerResponseData: CustomerResponseData? by lazy {
        intent.getParcelableExtra<CustomerResponseData>(CUSTOMER_RESPONSE_EXTRA)
    }


    override fun getExecuteRequestLayoutResourceId() = R.layout.screen_define_pin

    override fun isInAuthenticatedArea() = true

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        definePinPresenter = DefinePinPresenter(this, requestContextGroup)
        presenters.add(definePinPresenter)
    }

    override fun doExecuteRequestInitializations() {
        defineScreenTitle.text = StringsManager.getString("define_pin_title")
        defineScreenErrorLabel.text = StringsManager.getString("define_pin_error_label")
        defineScreenInsertResetButton.text = StringsManager.getString("define_pin_reset_label")

        addListener()
        resetStep()

        defineScreenInsertCodeView.setAllCodeInsertedAction {
            this.allCodeInsertedAction(it)
        }
    }

    private fun addListener() {
        // Waits 300 ms on the main looper before focusing the first digit field and opening the
        // keyboard.
        Handler(Looper.getMainLooper()).postDelayed({ showKeyboard(defineScreenInsertCodeView.inputViews[0].inputEditText) }, 300)

        defineScreenInsertResetButton.setOnClickListener {
            this.resetStep()
        }

        createAccountInputsToolbarCustomView.setLeftIconListener {
            this.finish()
        }
    }

    private fun resetStep() {
        defineScreenLabel.text = StringsManager.getString("define_pin_new_pin_label")
        insertCode = null
        currentStep = INSERTION_NEW_PIN_STEP
        defineScreenInsertCodeView.clearAllInputs()
        invisible(defineScreenErrorLabel)
        invisible(defineScreenInsertResetButton)
    }

    /**
     * Example: the first entry "1234" is stored and the step becomes 1. A second "1234" calls
     * definePin. A second "1243" shows the error and the reset button and clears the inputs, but
     * the step stays 1, so later entries are still compared with "1234" until reset is pressed.
     */
    private fun allCodeInsertedAction(code: String) {
        when (currentStep) {
            INSERTION_NEW_PIN_STEP -> {
                defineScreenLabel.text = StringsManager.getString("define_pin_confirm_label")
                insertCode = code
                currentStep++
                defineScreenInsertCodeView.clearAllInputs()
            }

            CONFIRMATION_NEW_PIN_STEP -> {
                // Kotlin's nullable equals; insertCode is always set in step 0 before this branch
                // can run.
                if (insertCode.equals(code)) {
                    invisible(defineScreenErrorLabel)
                    hideKeyboard(defineScreenInsertCodeView)

                    // The !! throws if the extra is missing or its email is null.
                    definePinPresenter.definePin(code, customerResponseData?.email!!)

                } else {
                    visible(defineScreenErrorLabel)
                    defineScreenInsertCodeView.clearAllInputs()
                    visible(defineScreenInsertResetButton)
                }
            }
        }
    }

    //--------------- IDefinePinPresenterListener ---------------//

    override fun onDefinePinSuccess(definePinResponseData: DefinePinResponseData) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The core-ktx edit block applies both values together when it ends.
        sharedPreferences.edit {
            putString("RememberMeToken", definePinResponseData.value)
            putString("Name", customerResponseData?.name)
        }
        returnResult = Activity.RESULT_OK
        tryActivateFingerprint()
    }

    private fun tryActivateFingerprint() {
        // Without fingerprint support the screen closes at once, already carrying RESULT_OK.
        if (requestFingerprintManager.isFingerprintSupported()) {
            // With no stored key alias the dialog activates fingerprint use. Otherwise the old
            // stored info is removed first and the dialog enrols again. In both cases the negative
            // button closes the screen.
            if (getFingerprintCodeKeyAlias() == null)
                requestFingerprintManager.showFingerprintDialog(type = RequestFingerprintManager.ACTIVATE_TYPE,
                        code = insertCode,
                        onDialogNegativeButtonClicked = { this.finish() })
            else {
                removeFingerprintCodeInfo()
                requestFingerprintManager.showFingerprintDialog(
                        type = RequestFingerprintManager.ENROLL_TYPE,
                        code = insertCode,
                        onDialogNegativeButtonClicked = { this.finish() }
                )
            }
        } else
            this.finish()
    }

    override fun finish() {
        hideKeyboard(defineScreenInsertCodeView)
        // The result is always set with an empty Intent, so callers get only the code.
        setResult(returnResult, Intent())
        super.finish()
    }

    override fun onStop() {
        super.onStop()
        // Stops fingerprint listening whenever the screen stops being visible.
        requestFingerprintManager.stopFingerprintAuthentication()
    }


    //--------------- IRequestFingerprintListener ---------------//

    override fun onFingerprintIntegrationRemoved() {
        super.onFingerprintIntegrationRemoved()
    }

    override fun afterFingerprintRecognizedAndCodeEncrypted(secret: String, iv: String, keyAlias: String) {
        super.afterFingerprintRecognizedAndCodeEncrypted(secret, iv, keyAlias)

        // Stores the encrypted PIN data before closing, so the caller receives RESULT_OK with
        // fingerprint use set up.
        saveFingerprintCodeInfo(secret, iv, keyAlias)
        finish()
    }

    override fun afterFingerprintRecognizedAndCodeDecrypted(authenticationCode: String) {
        super.afterFingerprintRecognizedAndCodeDecrypted(authenticationCode)
    }

}
