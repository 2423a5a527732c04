/*
 * Runs fingerprint flows in three modes: activate, enroll and verify. Activate asks the user
 * first, enroll creates a new keystore key and an encrypt cipher, and verify rebuilds a decrypt
 * cipher from a stored alias and IV. showFingerprintDialog stores the mode, code and key data in
 * fields, shows a dialog through the screen, and starts authentication. The dialog callbacks and
 * the authentication callback read those same fields later. A successful scan encrypts the code
 * into a secret and IV, or decrypts a secret back into the code, and passes the result to
 * requestFingerprintListener. reset clears that shared state and cancels authentication.
 */
package pt.inm.edenred.manager

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.IntDef
import androidx.core.widget.NestedScrollView
import javax.crypto.Cipher
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.navigateToDeviceSettings
import pt.inm.edenred.helpers.SecurityHelper
import pt.inm.edenred.interfaces.IDialogListener
import pt.inm.edenred.interfaces.IRequestFingerprintListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.FeedbackResultView
import pt.inm.webrequests.utils.DLog

class RequestFingerprintManager(screen: Screen, private val requestFingerprintListener: IRequestFingerprintListener) : BaseManager<Screen>(screen), IDialogListener {

    companion object {
        const val TAG = "RequestFingerprintManager"

        const val ACTIVATE_TYPE = 1
        const val ENROLL_TYPE = 2
        const val VERIFY_TYPE = 3

        // IDialogListener IDs
        const val ACTIVATE_DIALOG_ID = "ActivateDialogId" // used to ask user if he wants to activate or not (one dialog)
        const val ENROLL_DIALOG_ID = "EnrollDialogId" // used to enroll fingerprint (one dialog)
        const val VERIFY_DIALOG_ID = "VerifyDialogId" // used to verify fingerprint (verification process)
        const val FINGERPRINT_INTEGRATION_REMOVED_DIALOG_ID = "FingerprintIntegrationRemovedDialogId" // dialog to notify to user that fingerprint integration was removed
        const val NEED_ENROLL_FINGERPRINTS_DIALOG_ID = "NeedEnrollFingerprintsDialogId" // enroll fingerprint need

        /**
         * Lint uses this annotation to limit annotated Int values to the three type constants; it
         * is not kept in the compiled code.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(ACTIVATE_TYPE, ENROLL_TYPE, VERIFY_TYPE)
        annotation class Type
    }


    /**
     * Built only on first use, so a manager that never shows a fingerprint dialog never creates
     * it.
     */
    private val fingerprintManager: EdenredFingerprintManager by lazy {
        EdenredFingerprintManager(screen)
    }
    /**
     * Set when the enroll or verify dialog inflates its custom view, and cleared by reset; while
     * it is null, showSuccess and showError do nothing.
     */
    private var feedbackResultView: FeedbackResultView? = null

    // identify the current encryption process on the Authentication Callback
    @Type
    private var currentType: Int? = null
    // keystore alias
    private var keystoreAlias: String? = null
    // code that can be set
    private var code: String? = null
    // code encrypted secret set
    private var codeSecret: String? = null
    // code encrypted secret IV set
    private var codeSecretIV: String? = null


    // dialogs listeners (can be null if it's not necessary)
    private var onDialogNegativeButtonClicked: (() -> Unit)? = null
    private var onDialogPositiveButtonClicked: (() -> Unit)? = null


    /**
     * Called when user show that he wants to ACTIVATE, ENROLL or VERIFY fingerprint
     */
    fun showFingerprintDialog(
            @Type type: Int,
            code: String? = null,
            codeSecret: String? = null,
            codeSecretIV: String? = null,
            keystoreAlias: String? = null,
            onDialogNegativeButtonClicked: (() -> Unit)? = null,
            onDialogPositiveButtonClicked: (() -> Unit)? = null) {
        // The callbacks are stored so that they can fire from the dialog button handlers, which
        // run after this method returns.
        this.onDialogNegativeButtonClicked = onDialogNegativeButtonClicked
        this.onDialogPositiveButtonClicked = onDialogPositiveButtonClicked
        // Set before the branch, so the authentication callback can later tell whether to encrypt
        // or decrypt.
        currentType = type
        val cipher: Cipher?
        when (type) {
            ACTIVATE_TYPE -> {
                // when user wants to activate the fingerprint integration in the app (we convert to ENROLL first)
                if (!hasEnrolledFingerprints()) {
                    showNeedEnrollFingerprintsDialog()
                    return
                }
                // just show the Activate Dialog
                this.code = code

                // Activate only asks for consent; the positive button handler then calls this
                // method again with ENROLL_TYPE and the stored code.
                val positiveButton = StringsManager.getString("fingerprint_activate_dialog_positive_button")
                val negativeButton = StringsManager.getString("fingerprint_activate_dialog_negative_button")
                val dialogMessage = StringsManager.getString("fingerprint_activate_dialog_message")
                val dialogTitle = StringsManager.getString("fingerprint_activate_dialog_title")

                val info = DialogInfo(dialogTitle, positiveButton, negativeButton, dialogMessage, false, R.drawable.ic_fingerprint)
                getScreen().showDialog(ACTIVATE_DIALOG_ID, info, this)
                return
            }
            ENROLL_TYPE -> {
                this.code = code //used to generate the secret later
                //generate a new key name for this encryption process
                this.keystoreAlias = "EdenredFP" + System.nanoTime()
                // A new alias is made on each enroll, for example "EdenredFP" followed by a
                // nanoTime of 123456789 gives "EdenredFP123456789". If key generation fails, no
                // dialog is shown.
                val secretKey = SecurityHelper.generateFingerprintKey(this.keystoreAlias!!) ?: run {
                    DLog.e(logTag, "showFingerprintDialog() ENROLL_TYPE secretKey is null!")
                    return
                }
                // If this cipher is null, the verify dialog still appears, but authentication is
                // not started and only an error is logged below.
                cipher = SecurityHelper.generateFingerprintEncryptCipher(secretKey)


                showVerifyDialog(ENROLL_DIALOG_ID)
            }
            VERIFY_TYPE -> {
                // These checks test the parameters, not the fields, so verify needs the alias,
                // secret and IV passed in on every call.
                if (keystoreAlias == null || codeSecret == null || codeSecretIV == null) {
                    DLog.e(logTag, "showFingerprintDialog() VERIFY_TYPE some is null! keystoreAlias = " +
                            "$keystoreAlias codeSecret = $codeSecret codeSecretIV = $codeSecretIV")
                    return
                }
                this.keystoreAlias = keystoreAlias
                this.codeSecret = codeSecret
                this.codeSecretIV = codeSecretIV

                // The IV stored at enroll time is needed to rebuild the matching decrypt cipher
                // under the same alias.
                cipher = SecurityHelper.generateFingerprintDecryptCipher(keystoreAlias, codeSecretIV)
                // A null cipher is treated as a removed integration: the user is told and the
                // listener is notified, and then the null check below also logs an error.
                if (cipher == null) {
                    showFingerprintIntegrationRemovedDialog()
                    requestFingerprintListener.onFingerprintIntegrationRemoved()
                } else {
                    showVerifyDialog(VERIFY_DIALOG_ID)
                }
            }
            else -> {
                DLog.e(logTag, "showFingerprintDialog wrong type -> $type")
                return
            }
        }

        // start the authentication
        cipher?.let {
            // The first lambda only logs cancellation; results arrive through a fresh
            // authenticationCallback object.
            fingerprintManager.startAuthentication(it, {
                DLog.d(TAG, "CancellationSignal.OnCancelListener called")
            }, authenticationCallback)
        } ?: run {
            DLog.e(logTag, "showFingerprintDialog() cipher is null! type = $type")
        }
    }


    /**
     * Shows only a dismiss button, because there is no positive action.
     */
    fun showFingerprintIntegrationRemovedDialog() {
        val negativeButton = StringsManager.getString("fingerprint_removed_dialog_negative_button")
        val dialogMessage = StringsManager.getString("fingerprint_removed_dialog_message")
        val dialogTitle = StringsManager.getString("fingerprint_removed_dialog_title")

        val info = DialogInfo(dialogTitle, null, negativeButton, dialogMessage, false, R.drawable.ic_fingerprint)
        getScreen().showDialog(FINGERPRINT_INTEGRATION_REMOVED_DIALOG_ID, info, this)
    }

    /**
     * Shows the dialog to navigate to device settings to enroll at least one fingerprint
     */
    private fun showNeedEnrollFingerprintsDialog() {
        val negativeButton = StringsManager.getString("fingerprint_need_enroll_dialog_negative_button")
        val positiveButton = StringsManager.getString("fingerprint_need_enroll_dialog_positive_button")
        val dialogMessage = StringsManager.getString("fingerprint_need_enroll_dialog_message")
        val dialogTitle = StringsManager.getString("fingerprint_need_enroll_dialog_title")

        val info = DialogInfo(dialogTitle, positiveButton, negativeButton, dialogMessage, false, R.drawable.ic_fingerprint)
        getScreen().showDialog(NEED_ENROLL_FINGERPRINTS_DIALOG_ID, info, this)
    }


    /**
     * Shows the VERIFY dialog
     */
    private fun showVerifyDialog(dialogId: String) {
        val negativeButton = StringsManager.getString("fingerprint_verify_dialog_cancel_button")
        val dialogMessage = StringsManager.getString("fingerprint_verify_dialog_message")
        val dialogTitle = StringsManager.getString("fingerprint_verify_dialog_title")

        // Uses the fingerprint feedback layout and has no positive button, so the dialog can be
        // closed only through the negative button or by code.
        val info = DialogInfo(dialogTitle, null, negativeButton, dialogMessage, false,
                R.drawable.ic_fingerprint, R.layout.fingerprint_feedback_view)
        getScreen().showDialog(dialogId, info, this)
    }

    override fun onDialogRootViewClicked(id: String, view: View?, extras: Bundle?) {
        super.onDialogRootViewClicked(id, view, extras)
    }

    override fun onDialogInitCustomView(id: String, customView: View, extras: Bundle?) {
        super.onDialogInitCustomView(id, customView, extras)
        // Only the enroll and verify dialogs carry the feedback view; its container stays hidden
        // until the first success or error.
        if (id == ENROLL_DIALOG_ID || id == VERIFY_DIALOG_ID) {
            // we want to associate the feedback result view to update it later when verification occurs
            feedbackResultView = customView.findViewById(R.id.fingerprintFeedbackView)
            getScreen().hideCurrentDialogCustomViewContainer()
        }
    }

    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        // The caller's positive callback runs first, for every dialog ID that reaches here.
        onDialogPositiveButtonClicked?.invoke()
        return if (id == ACTIVATE_DIALOG_ID) {
            // Moves from consent to enrollment with the code saved earlier, passing the same
            // callbacks on. It returns false instead of the base result.
            showFingerprintDialog(ENROLL_TYPE, code, onDialogNegativeButtonClicked = onDialogNegativeButtonClicked, onDialogPositiveButtonClicked = onDialogPositiveButtonClicked)
            false
        } else {
            if (id == NEED_ENROLL_FINGERPRINTS_DIALOG_ID) {
                // The need-enroll dialog sends the user to device settings so that they can add a
                // fingerprint.
                getScreen().navigateToDeviceSettings()
            }
            super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
    }

    override fun onDialogNegativeButtonClicked(id: String, customView: View?, extras: Bundle?): Boolean {
        // The caller's negative callback runs for every dialog, including the removed-integration
        // dialog.
        onDialogNegativeButtonClicked?.invoke()

        // Cancelling the enroll or verify dialog drops all pending state and stops the sensor.
        if (id == ENROLL_DIALOG_ID) {
            reset()
        } else if (id == VERIFY_DIALOG_ID) {
            reset()
        }

        return super.onDialogNegativeButtonClicked(id, customView, extras)
    }


    /**
     * The getter creates a new callback object on every read.
     */
    private val authenticationCallback: FingerprintManager.AuthenticationCallback
        get() = object : FingerprintManager.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
                DLog.d(TAG, "onAuthenticationSucceeded $result")
                // Success feedback is shown before the cipher is checked, so it appears even when
                // no cipher comes back.
                showSuccess()
                val cipher = result?.cryptoObject?.cipher ?: run {
                    DLog.e(logTag, "onAuthenticationSucceeded() cipher is null")
                    return
                }
                // Only enroll and verify reach this point, because activate returns before
                // authentication starts.
                when (currentType) {
                    ENROLL_TYPE -> {
                        // Posting runs the cipher work on a later loop pass of the current
                        // thread's Looper, after this callback returns.
                        Handler().post { encryptCode(cipher) }
                    }
                    VERIFY_TYPE -> {
                        Handler().post { decryptCode(cipher) }
                    }
                }
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                DLog.d(TAG, "onAuthenticationSucceeded errorCode = $errorCode errString = $errString")
                // Errors, unrecognised fingers and help hints all reuse the error style of the
                // feedback view.
                showError(errString.toString())
            }

            override fun onAuthenticationFailed() {
                // recognition not successful
                DLog.d(TAG, "onAuthenticationFailed")
                showError(StringsManager.getString("fingerprint_dialog_not_recognized"))
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
                DLog.d(TAG, "onAuthenticationHelp helpCode = $helpCode helpString = $helpString")
                showError(helpString.toString())
            }
        }

    private fun encryptCode(cipher: Cipher) {
        // With no alias there is nothing to report, and the method returns before hiding the
        // dialog.
        val keystoreAlias = this.keystoreAlias ?: return
        // The listener gets the secret, the IV and the alias only when both the code and the
        // generated secret are non-null.
        code?.let { code ->
            fingerprintManager.generateSecretFromCode(cipher, code)?.let { (secret, secretIV) ->
                requestFingerprintListener.afterFingerprintRecognizedAndCodeEncrypted(secret, secretIV, keystoreAlias)
            }
        }
        // The dialog is hidden whether or not encryption produced a result.
        getScreen().hideCurrentDialog()
    }

    private fun decryptCode(cipher: Cipher) {
        // The IV is already inside the cipher, so only the secret text is needed to recover the
        // code.
        codeSecret?.let { codeSecret ->
            fingerprintManager.getCodeFromSecret(cipher, codeSecret)?.let { code ->
                requestFingerprintListener.afterFingerprintRecognizedAndCodeDecrypted(code)
            }
        }
        // The dialog is hidden whether or not a code was recovered.
        getScreen().hideCurrentDialog()
    }


    private fun showSuccess() {
        feedbackResultView?.let {
            it.setTitle(StringsManager.getString("fingerprint_dialog_recognized"))
            it.addLeftDrawable(R.drawable.ic_success_white)
            it.setBackgroundByFeedbackType(FeedbackResultView.SUCCESS_FEEDBACK_ID)
            // The container stays hidden from dialog init until the first result makes it visible.
            getScreen().showCurrentDialogCustomViewContainer()
        }
    }

    private fun showError(errorMessage: String) {
        feedbackResultView?.let {
            it.setTitle(errorMessage)
            it.addLeftDrawable(R.drawable.ic_warning_white)
            it.setBackgroundByFeedbackType(FeedbackResultView.ERROR_FEEDBACK_ID)
            getScreen().showCurrentDialogCustomViewContainer()
        }
    }

    private fun reset() {
        // The view reference is dropped because it belongs to the dialog being closed.
        feedbackResultView = null
        currentType = null
        this.keystoreAlias = null
        this.code = null
        this.codeSecret = null
        // This also hides the current dialog, so reset ends both the visible flow and the sensor
        // listening.
        stopFingerprintAuthentication()
    }

    /**
     * Public, so the screen can end authentication when it goes away; the feedback state is left
     * unchanged.
     */
    fun stopFingerprintAuthentication() {
        getScreen().hideCurrentDialog()
        fingerprintManager.cancelAuthentication()
    }


    /**
     * The activate flow checks this first and shows the device-settings prompt when it returns
     * false.
     */
    fun hasEnrolledFingerprints(): Boolean {
        return fingerprintManager.hasEnrolledFingerprints()
    }


    fun isFingerprintSupported(): Boolean {
        return fingerprintManager.isFingerprintSupported()
    }
}
