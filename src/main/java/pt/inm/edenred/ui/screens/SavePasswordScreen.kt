/*
 * Hosts the save-password flow inside the savePasswordNavHost navigation graph and decides how the
 * user may leave it. Back presses and the toolbar's left icon both go through onBackPressed. From
 * the result fragment, leaving goes straight to loginWithEmailScreen. From any other destination,
 * leaving first needs confirmation in a dialog, and its positive button navigates to
 * toInitialScreen. Both exits finish this activity after navigating.
 */
package pt.inm.edenred.ui.screens

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import pt.inm.edenred.R
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class SavePasswordScreen : Screen()
{
    /**
     * Both extras are lazy, so each is read from the launching intent only on first access and is
     * null when that key was not supplied; the companion constants are the keys callers must use.
     */
    val loginResponseData: LoginResponseData? by lazy { intent.getParcelableExtra(Companion.LOGIN_RESPONSE_DATA_EXTRA) }
    val headerResponseData: EdenredHeaderResponseData? by lazy { intent.getParcelableExtra(Companion.HEADER_RESPONSE_DATA_EXTRA) }

    override fun doInitializations()
    {
        findViewById<CustomToolbarView>(R.id.savePasswordCustomToolbarView).setLeftIconListener {
            onBackPressed()
        }
    }

    private fun showExitConfirmation()
    {
        val dialogTitle = StringsManager.getString("new_password_dialog_title")
        val dialogText = StringsManager.getString("new_password_dialog_message")
        val positiveButtonText = StringsManager.getString("new_password_dialog_positive")
        val negativeButtonText = StringsManager.getString("dialog_cancel_option")
        val dialogInfo = DialogInfo(dialogTitle, positiveButtonText, negativeButtonText, dialogText)
        // Passing this screen as the listener is what routes the positive click back into
        // onDialogPositiveButtonClicked under DIALOG_EXIT_ID.
        showDialog(Companion.DIALOG_EXIT_ID, dialogInfo, this)
    }

    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean
    {
        // Only the exit dialog is handled here; any other dialog id falls through to the base
        // implementation and its return value.
        if (Companion.DIALOG_EXIT_ID == id)
        {
            findNavController(R.id.savePasswordNavHost).navigate(R.id.toInitialScreen)
            finish()
            return true
        }

        return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
    }

    override fun doOnBackPressed(): Boolean
    {
        val navController: NavController = findNavController(R.id.savePasswordNavHost)
        // A null current destination does not equal the result fragment id, so it falls into the
        // confirmation branch.
        val destinationId = navController.currentDestination?.id
        if (destinationId == R.id.savePasswordResultFragment)
        {
            navController.navigate(R.id.loginWithEmailScreen)
            finish()
        }
        else
        {
            showExitConfirmation()
        }

        // Returns true in both branches, including when only the dialog was shown and nothing has
        // been left yet.
        return true
    }

    override fun getLayoutResourceId(): Int = R.layout.screen_save_password

    override fun isInAuthenticatedArea(): Boolean = true

    companion object
    {
        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"
        const val HEADER_RESPONSE_DATA_EXTRA = "HeaderResponseDataExtra"
        private const val DIALOG_EXIT_ID = "DIALOG_EXIT_ID"
    }
}
