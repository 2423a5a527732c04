/*
 * Drives the screen that finishes an interrupted account registration, using the login and header
 * responses passed in the launching intent. On start it shows the first header message, if any, as
 * a dialog, then points the navigation host at the step that matches the customer's register
 * status. Back presses, including the toolbar's left icon, finish the screen straight away only on
 * the resume step. Anywhere else they open a cancel dialog, and its positive button closes the
 * screen. Other code can call navigateToAuthScreen to go on after login with the same two
 * responses, or hideToolbar to hide the toolbar that addListener makes visible.
 */
package pt.inm.edenred.ui.screens

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class CompleteCreateAccountOperationScreen : Screen() {

    companion object {
        private const val CANCEL_COMPLETE_CREATE_ACCOUNT_DIALOG_ID = "CANCEL_COMPLETE_CREATE_ACCOUNT_DIALOG_ID"
        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"
        const val HEADER_RESPONSE_DATA_EXTRA = "HeaderResponseDataExtra"
        const val SHOW_MESSAGE_DIALOG_ID = "ShowMessageDialogId"
    }

    /**
     * Read lazily from the launching intent on first access, so it is null when the extra is
     * absent. That also leaves the customer null, so addListener skips the status-based
     * navigation.
     */
    val loginResponseData: LoginResponseData? by lazy {
        intent.getParcelableExtra(LOGIN_RESPONSE_DATA_EXTRA)
    }

    val headerResponseData: EdenredHeaderResponseData? by lazy {
        intent.getParcelableExtra(HEADER_RESPONSE_DATA_EXTRA)
    }

    var addCardStatus: String? = null
    var isBenefits: Boolean? = null

    override fun doInitializations() {
        // The message dialog is requested before the navigation in addListener runs.
        tryShowDialogMessage()
        addListener()
    }

    private fun tryShowDialogMessage() {
        // Only the first header message is shown; a null or empty list, or a null first entry,
        // shows no dialog.
        val messageDialog = headerResponseData?.message?.firstOrNull()
        if (messageDialog != null) {
            val okText = StringsManager.getString("error_dialog_ok")
            val title = StringsManager.getString("alert")
            showDialog(SHOW_MESSAGE_DIALOG_ID, DialogInfo(title, okText, null, messageDialog))
        }
    }

    private fun addListener() {
        val completeCreateAccountToolbarCustomView =
            findViewById<CustomToolbarView>(R.id.completeCreateAccountToolbarCustomView)
        completeCreateAccountToolbarCustomView.visible()

        val customer = loginResponseData?.customer

        // With no customer no navigate call is made, so the nav host stays on its graph's start
        // destination.
        if (customer != null) {
            // Resume the registration flow at the step matching the customer's register status
            val destination = when (customer.registerStatus) {
                "CREDENTIALS_CREATED" -> R.id.completeCreateAccountInitialFragment
                "INFORMATION_ADDED" -> R.id.myBenefitsCreateAccountFragment
                "CARD_ADDED" -> R.id.benefitsCreateAccountFragment
                "REGISTERED" -> R.id.completeCreateAccountResumeFragment
                else -> 0
            }

            findNavController(R.id.completeCreateAccountNavHost).navigate(destination)

        }

        // The toolbar's left icon goes through onBackPressed rather than calling finish, so it
        // gets the same back handling as the system back button.
        findViewById<CustomToolbarView>(R.id.completeCreateAccountToolbarCustomView).setLeftIconListener {
            onBackPressed()
        }
    }

    private fun showDialogCancelAccount() {
        val title = StringsManager.getString("complete_create_account_cancel_dialog_title")
        val cancelLabel = StringsManager.getString("dialog_cancel_option")
        val logoutLabel = StringsManager.getString("dialog_logout_option")
        val message = StringsManager.getString("complete_create_account_dialog_message")
        // The logout label takes the second position, the one that holds the OK text in
        // tryShowDialogMessage, and the cancel label takes the third. Confirming logout therefore
        // arrives at onDialogPositiveButtonClicked with this dialog's id.
        val dialogInfo = DialogInfo(title, logoutLabel, cancelLabel, message, false, R.drawable.ic_warning_tangerine)
        showDialog(CANCEL_COMPLETE_CREATE_ACCOUNT_DIALOG_ID, dialogInfo, this)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.completeCreateAccountNavHost)
        return navController.navigateUp()
    }

    override fun onDialogPositiveButtonClicked(id: String, customView: View?, parentNestedScrollView: NestedScrollView?, extras: Bundle?): Boolean {
        // Only the cancel-registration dialog closes the screen here. The header message dialog
        // and any other id fall through to the base handling.
        if (CANCEL_COMPLETE_CREATE_ACCOUNT_DIALOG_ID == id){
            finish()
            return true
        } else {
            return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
        }
    }

    override fun doOnBackPressed(): Boolean {
        val navController = findNavController(R.id.completeCreateAccountNavHost)
        val destination = navController.currentDestination
        // On the resume step registration is already complete, so leaving needs no confirmation. A
        // null current destination counts as "not resume" and shows the cancel dialog.
        if (destination != null && destination.id == R.id.completeCreateAccountResumeFragment) {
            finish()
        } else {
            showDialogCancelAccount()
        }
        // Both branches return true.
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.screen_complete_create_account
    }

    override fun isInAuthenticatedArea(): Boolean {
        return true
    }

    fun navigateToAuthScreen() {
        // Both responses are forwarded as they are, nulls included.
        navigateAfterLogin(loginResponseData, headerResponseData)
    }

    fun hideToolbar() {
        val completeCreateAccountToolbarCustomView =
            findViewById<CustomToolbarView>(R.id.completeCreateAccountToolbarCustomView)
        completeCreateAccountToolbarCustomView.gone()
    }
}
