/*
 * A settings screen with rows for changing the password, turning a saved PIN on or off, changing
 * that PIN and turning fingerprint login on or off; a notifications row is set up but hidden. Each
 * switch shows stored state: the PIN switch is on when a remember-me token is saved, and the
 * fingerprint switch is on when a fingerprint key alias is saved. Taps either start an activity
 * for a result, handled in onActivityResult, or open a dialog whose id sends the button click to
 * onDialogPositiveButtonClicked or onDialogNegativeButtonClicked. Turning fingerprint on needs a
 * saved PIN: the PIN confirmed on ConfirmPinScreen goes to RequestFingerprintManager for
 * enrollment, and afterFingerprintRecognizedAndCodeEncrypted stores the encrypted result. A key
 * passed to newInstance can open the change-password or change-PIN flow shortly after the views
 * are set up.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.extensions.getFingerprintCodeKeyAlias
import pt.inm.edenred.extensions.getSavedRememberMeToken
import pt.inm.edenred.extensions.removeFingerprintCodeInfo
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.extensions.saveFingerprintCodeInfo
import pt.inm.edenred.extensions.showSuccessSnackBar
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IRequestFingerprintListener
import pt.inm.edenred.manager.RequestFingerprintManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.ui.fragments.ChangePasswordInputsFragment
import pt.inm.edenred.ui.screens.ChangePasswordScreen
import pt.inm.edenred.ui.screens.ConfirmPinScreen
import pt.inm.edenred.ui.screens.DefinePinScreen
import pt.inm.edenred.ui.screens.ManageNotificationsScreen
import pt.inm.edenred.views.CustomToolbarView

class DefinitionsFragment : AuthenticatedBaseFragment(), IRequestFingerprintListener {

    /**
     * Set only in addListeners when fingerprint is supported; null means no fingerprint data is
     * stored, and its only use is to set the switch's first state.
     */
    private var fingerprintKeyAlias: String? = null
    /**
     * Built on first use, with this fragment as the listener that receives the enrollment
     * callback.
     */
    private val requestFingerprintManager: RequestFingerprintManager by lazy { RequestFingerprintManager(screen, this) }
    /**
     * Read once from the arguments; null when the fragment was created without a key.
     */
    private val goToScreenFromAppLinkKey: String? by lazy { arguments?.getString(DEFINITIONS_NAVIGATE_FROM_APP_LINK_ARG) }
    override fun getLayoutResourceId() = R.layout.fragment_definitions
    override fun getStackLevel(): StackLevel = StackLevel.SECOND_LEVEL

    /**
     * Empty: this fragment adds no presenters.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
    }

    override fun doInitializations(view: View) {
        requireView().findViewById<AppCompatTextView>(R.id.fragmentDefinitionsTitle).text = StringsManager.getString("definitions_title")
        // Shows any popup the screen's popup manager holds under this key.
        screen.popupManager.showPopupIfExists("DEFINITIONS")
        addListeners()
    }

    /**
     * The default code 1 sends the result to the plain define-PIN branch of onActivityResult,
     * while CHANGE_CODE_REQUEST_CODE sends it to the change-PIN branch. The login customer is
     * passed as an extra and may be null.
     */
    private fun navigateToDefinePinScreen(requestCode: Int = 1) {
        startActivityForResult(Intent(screen, DefinePinScreen::class.java).apply { putExtra("CUSTOMER_RESPONSE_EXTRA", screen.loginResponseData?.customer) }, requestCode)
    }

    private fun addListeners() {
        requireView().findViewById<CustomToolbarView>(R.id.definitionsToolbarCustomView).setLeftIconListener { screen.onBackPressed() }

        // Manage Notifications
        with(requireView().findViewById<View>(R.id.definitionsManageNotifications)) {
            findViewById<AppCompatTextView>(R.id.definitionItemLabel).text = StringsManager.getString("notifications_management_title")
            setOnClickListener { startActivity(Intent(screen, ManageNotificationsScreen::class.java)) }
        }
        // The row is labelled and given a listener, then hidden, so that listener cannot be
        // reached from the screen.
        requireView().findViewById<View>(R.id.definitionsManageNotifications).gone()

        // Change Password
        with(requireView().findViewById<View>(R.id.definitionsChangePassword)) {
            findViewById<AppCompatTextView>(R.id.definitionItemLabel).text = StringsManager.getString("change_password_input_container_title")
            setOnClickListener { navigateToChangePasswordScreen() }
        }

        // Pin code
        with(requireView().findViewById<View>(R.id.definitionsSwitchPin)) {
            findViewById<AppCompatTextView>(R.id.definitionSwitchItemLabel).text = StringsManager.getString("definition_enable_pin")
            findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).setChecked(screen.getSavedRememberMeToken() != null)
            // The click listener runs after the switch has toggled, so isChecked is the new state:
            // on starts PIN definition, off asks for confirmation. Either way the switch is set
            // back to the stored state in onActivityResult or onDialogNegativeButtonClicked.
            findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).setOnClickListener {
                if (findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked) navigateToDefinePinScreen() else showDeletePinConfirmationDialog()
            }
        }

        // Change PIN
        with(requireView().findViewById<View>(R.id.definitionsChangePin)) {
            findViewById<AppCompatTextView>(R.id.definitionItemLabel).text = StringsManager.getString("definition_change_pin")
            setOnClickListener { navigateToDefinePinScreen(CHANGE_CODE_REQUEST_CODE) }
            // The change-PIN row is shown only while a PIN token is saved.
            if (screen.getSavedRememberMeToken() != null) visible() else gone()
        }

        // Manage Fingerprint
        if (requestFingerprintManager.isFingerprintSupported()) {
            requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<AppCompatTextView>(R.id.definitionSwitchItemLabel).text = StringsManager.getString("fingerprint_verify_dialog_title")
            requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).visible()
            fingerprintKeyAlias = screen.getFingerprintCodeKeyAlias()
            if (fingerprintKeyAlias != null) {
                requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = true
            }
            requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).setOnClickListener {
                if (requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked) {
                    // Fingerprint needs a saved PIN. Without one, the user is offered the
                    // define-PIN dialog and the switch goes back off. With one, the switch stays
                    // on while ConfirmPinScreen runs, and its result decides the final state.
                    if (screen.getSavedRememberMeToken() == null) {
                        showNeedDefineCodeDialog()
                        requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = false
                        return@setOnClickListener
                    } else {
                        showConfirmPinScreen()
                        return@setOnClickListener
                    }
                }
                // Reached only when the switch was just turned off.
                showDeleteFingerprintConfirmationDialog()
            }
        }

        // The navigation is posted 400 ms later on the main looper instead of running at once. A
        // key matching neither constant does nothing.
        goToScreenFromAppLinkKey?.let { goToScreenFromAppLinkKey ->
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded || view == null) return@postDelayed
                when (goToScreenFromAppLinkKey) {
                    DEFINITIONS_NAVIGATE_TO_CHANGE_PASSWORD -> navigateToChangePasswordScreen()
                    DEFINITIONS_NAVIGATE_TO_PIN -> {
                        // This lambda may run after the view is destroyed. It returns early
                        // then, before requireView() is reached.
                        if (requireView().findViewById<View>(R.id.definitionsChangePin).visibility == View.VISIBLE) {
                            navigateToDefinePinScreen(CHANGE_CODE_REQUEST_CODE)
                        }
                    }
                }
            }, 400L)
        }
    }

    private fun showConfirmPinScreen() {
        // The result comes back under CONFIRM_CODE_REQUEST_CODE, where the returned PIN starts
        // fingerprint enrollment.
        startActivityForResult(Intent(screen, ConfirmPinScreen::class.java), CONFIRM_CODE_REQUEST_CODE)
    }

    private fun showNeedDefineCodeDialog() {
        val title = StringsManager.getString("definitions_define_fingerprint_dialog_title")
        val message = StringsManager.getString("definitions_define_fingerprint_dialog_message")
        val positiveButton = StringsManager.getString("definitions_define_fingerprint_dialog_positive_button")
        val negativeButton = StringsManager.getString("definitions_define_fingerprint_dialog_negative_button")
        val dialogInfo = DialogInfo(title, positiveButton, negativeButton, message, false)
        // With this dialog id, the positive button starts PIN definition. The fingerprint switch
        // was already turned off by the tap.
        screen.showDialog(NEED_DEFINE_CODE_DIALOG_ID, dialogInfo, this)
    }

    /** Updates the PIN and fingerprint switches and shows feedback after the PIN, password and fingerprint flows **/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // In the code-1 branch, both switches are synced with stored state whatever the result.
        // For example, if the user turns the PIN switch on and then cancels, no token is saved, so
        // the PIN switch is turned back off.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    requireView().findViewById<View>(R.id.definitionsChangePin)?.visible()
                    // A stored fingerprint alias at this point picks the fingerprint-activated
                    // message over the plain PIN-defined one.
                    if (screen.getFingerprintCodeKeyAlias() != null) {
                        screen.showSuccessSnackBar(StringsManager.getString("fingerprint_activated_with_success"))
                    } else {
                        screen.showSuccessSnackBar(StringsManager.getString("define_code_success_message"))
                    }
                }
                requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = screen.getFingerprintCodeKeyAlias() != null
                requireView().findViewById<View>(R.id.definitionsSwitchPin)?.findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat)?.isChecked = screen.getSavedRememberMeToken() != null
            }
            ChangePasswordInputsFragment.CHANGE_PASSWORD_TASK_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as 0, and then no snackbar is shown.
                    val feedback = data?.getIntExtra(ChangePasswordInputsFragment.BUNDLE_KEY_CHANGE_PASSWORD_FEEDBACK, 0)
                    if (feedback == ChangePasswordInputsFragment.SUCCESS_CHANGE_PASSWORD) {
                        screen.showSuccessSnackBar(StringsManager.getString("change_password_success"))
                    }
                }
            }
            CONFIRM_CODE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra becomes an empty string, which is still passed to
                    // enrollment.
                    val encryptableCode = data?.getStringExtra("PinCodeExtraKey") ?: ""
                    // Success leads to afterFingerprintRecognizedAndCodeEncrypted. The negative
                    // button turns the switch, which the tap left on, back off.
                    requestFingerprintManager.showFingerprintDialog(
                        RequestFingerprintManager.ENROLL_TYPE,
                        encryptableCode,
                        onDialogNegativeButtonClicked = {
                            requireView().findViewById<View>(R.id.definitionsFingerprintSwitch)?.findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat)?.isChecked = false
                        })
                } else {
                    // A cancelled or failed PIN confirmation turns the fingerprint switch back
                    // off.
                    requireView().findViewById<View>(R.id.definitionsFingerprintSwitch)?.findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat)?.isChecked = false
                }
            }
            CHANGE_CODE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    screen.showSuccessSnackBar(StringsManager.getString("change_code_success_msg"))
                }
                // Only the fingerprint switch is synced here; the PIN switch and the change-PIN
                // row are left as they were.
                requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = screen.getFingerprintCodeKeyAlias() != null
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Positive removes the stored fingerprint data; negative turns the switch back on in
     * onDialogNegativeButtonClicked.
     */
    private fun showDeleteFingerprintConfirmationDialog() {
        val title = StringsManager.getString("definitions_dialog_delete_fingerprint_title")
        val message = StringsManager.getString("definitions_dialog_delete_fingerprint_message")
        val negativeButton = StringsManager.getString("dialog_cancel_option")
        val positiveButton = StringsManager.getString("definitions_dialog_delete_fingerprint_positive_button")
        val dialogInfo = DialogInfo(title = title, positiveLabel = positiveButton, negativeLabel = negativeButton, message = message)
        screen.showDialog(DELETE_FINGERPRINT_DIALOG_ID, dialogInfo, this)
    }

    private fun showDeletePinConfirmationDialog() {
        val title = StringsManager.getString("definition_dialog_delete_pin_title")
        val message = StringsManager.getString("definition_dialog_delete_pin_message")
        val negativeButton = StringsManager.getString("dialog_cancel_option")
        val positiveButton = StringsManager.getString("definition_dialog_delete_pin_positive")
        val dialogInfo = DialogInfo(title = title, positiveLabel = positiveButton, negativeLabel = negativeButton, message = message)
        screen.showDialog(DELETE_PIN_DIALOG_ID, dialogInfo, this)
    }

    /**
     * Handles every dialog shown with this fragment as listener, then returns whatever the base
     * class returns for the same arguments.
     */
    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        when (id) {
            DELETE_PIN_DIALOG_ID -> {
                // Only the remember-me token is removed, and the fingerprint data goes with it,
                // since the fingerprint switch can be turned on only while a PIN is saved. The PIN
                // switch is already off from the tap, so only the change-PIN row and the
                // fingerprint switch are updated.
                screen.removeUserSavedInfo(onlyRememberMeToken = true)
                screen.removeFingerprintCodeInfo()
                requireView().findViewById<View>(R.id.definitionsChangePin).gone()
                requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = false
            }
            DELETE_FINGERPRINT_DIALOG_ID -> screen.removeFingerprintCodeInfo()
            NEED_DEFINE_CODE_DIALOG_ID -> navigateToDefinePinScreen()
        }
        return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
    }

    /**
     * Cancelling a delete dialog turns back on the switch that the tap had just turned off. The
     * need-PIN dialog has no branch, because its switch was already turned off when the dialog
     * opened.
     */
    override fun onDialogNegativeButtonClicked(id: String, customView: View?, extras: Bundle?): Boolean {
        when (id) {
            DELETE_PIN_DIALOG_ID -> {
                requireView().findViewById<View>(R.id.definitionsSwitchPin).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = true
            }
            DELETE_FINGERPRINT_DIALOG_ID -> {
                requireView().findViewById<View>(R.id.definitionsFingerprintSwitch).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat).isChecked = true
            }
        }
        return super.onDialogNegativeButtonClicked(id, customView, extras)
    }

    /** Fingerprint interface **/

    override fun afterFingerprintRecognizedAndCodeEncrypted(secret: String, iv: String, keyAlias: String) {
        // After the interface's own default handling, the encrypted PIN, its IV and the key alias
        // are saved through the screen, which later turns the fingerprint switch on in
        // onActivityResult.
        super<IRequestFingerprintListener>.afterFingerprintRecognizedAndCodeEncrypted(secret, iv, keyAlias)
        screen.saveFingerprintCodeInfo(secret, iv, keyAlias)
        screen.showSuccessSnackBar(StringsManager.getString("fingerprint_activated_with_success"))
    }

    private fun navigateToChangePasswordScreen() {
        startActivityForResult(Intent(screen, ChangePasswordScreen::class.java), ChangePasswordInputsFragment.CHANGE_PASSWORD_TASK_REQUEST)
    }

    companion object {
        /**
         * The key is stored in the arguments even when null and is read through
         * goToScreenFromAppLinkKey. It should be one of the two public navigation constants.
         */
        fun newInstance(navigateToKey: String? = null): DefinitionsFragment {
            val arguments = Bundle()
            val fragment = DefinitionsFragment()
            arguments.putString(DEFINITIONS_NAVIGATE_FROM_APP_LINK_ARG, navigateToKey)
            fragment.arguments = arguments
            return fragment
        }

        private const val DEFINITIONS_NAVIGATE_FROM_APP_LINK_ARG = "DEFINITIONS_NAVIGATE_FROM_UNIVERSAL_LINK_ARG"
        private const val DELETE_PIN_DIALOG_ID = "DeletePinDialogId"
        private const val NEED_DEFINE_CODE_DIALOG_ID = "NeedDefineCodeDialogId"

        /**
         * Request codes that tell onActivityResult which flow returned; define PIN uses the
         * literal 1.
         */
        private const val CHANGE_CODE_REQUEST_CODE = 4
        private const val CONFIRM_CODE_REQUEST_CODE = 3
        private const val DELETE_FINGERPRINT_DIALOG_ID = "DeleteFingerprintDialogId"

        /**
         * Public keys for newInstance that choose which flow opens after setup.
         */
        const val DEFINITIONS_NAVIGATE_TO_CHANGE_PASSWORD = "DEFINITIONS_NAVIGATE_TO_CHANGE_PASSWORD"
        const val DEFINITIONS_NAVIGATE_TO_PIN = "DEFINITIONS_NAVIGATE_TO_PIN"
    }
}
