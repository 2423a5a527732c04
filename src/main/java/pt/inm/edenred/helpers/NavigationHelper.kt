/*
 * Routes a Screen after login and holds other helpers that start activities and close the current
 * screen. navigateAfterLogin reads the login response and the customer's statuses and starts the
 * first screen whose condition matches. It passes the login and header data as extras and finishes
 * the calling screen. The other helpers open the initial or email login screen, open a link in an
 * external viewer, or wipe saved user state before returning to the initial screen.
 */
package pt.inm.edenred.helpers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.core.content.edit
import org.jetbrains.anko.startActivity
import pt.inm.edenred.R
import pt.inm.edenred.extensions.markOnBoardingFingerprintShown
import pt.inm.edenred.extensions.markSessionFinished
import pt.inm.edenred.extensions.onBoardingFingerprintShown
import pt.inm.edenred.extensions.removeUserSavedInfo
import pt.inm.edenred.extensions.sendFinishAllScreensBroadcastReceiver
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.manager.EdenredFingerprintManager
import pt.inm.edenred.ui.screens.AddNewCardScreen
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.CompleteCreateAccountOperationScreen
import pt.inm.edenred.ui.screens.FingerprintOnBoardingScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.ui.screens.LoginWithEmailScreen
import pt.inm.edenred.ui.screens.OnBoardingScreen
import pt.inm.edenred.ui.screens.SavePasswordScreen
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

const val NAVIGATION_HELPER_TAG = "NavigationHelper"

/**
 * Returns false only when loginResponseData is null, or when validations run and the customer is
 * null; every other path starts a screen and returns true. Passing false for
 * executeCustomerValidationsAfterLogin goes straight to the main screen.
 */
fun Screen.navigateAfterLogin(loginResponseData: LoginResponseData?, edenredHeaderResponseData: EdenredHeaderResponseData? = null, executeCustomerValidationsAfterLogin: Boolean = true): Boolean
{
    if (loginResponseData == null)
    {
        DLog.e(NAVIGATION_HELPER_TAG, "navigateAfterLogin() loginResponseData is null")

        return false
    }

    // The checks run in order: password, then registration, then onboarding, then the fingerprint
    // on-boarding. The first one that matches decides the screen, so reordering them changes where
    // a user lands.
    if (executeCustomerValidationsAfterLogin)
    {
        val customerResponseData = loginResponseData.customer

        if (customerResponseData == null)
        {
            DLog.e(NAVIGATION_HELPER_TAG, "navigateAfterLogin() customerResponseData is null!")

            return false
        }

        // No password saved yet for this customer
        val passwordStatus = customerResponseData.passwordStatus

        if (passwordStatus == "NONE")
        {
            startActivity<SavePasswordScreen>(
                "LoginResponseDataExtra" to loginResponseData,
                "HeaderResponseDataExtra" to edenredHeaderResponseData)

            // Finishing removes the calling screen from the back stack, and the return stops the
            // later checks from starting a second screen.
            finish()

            return true
        }

        val registerStatus = customerResponseData.registerStatus

        if (registerStatus == "RE_ADD_CARD")
        {
            startActivity<AddNewCardScreen>(
                "LoginResponseDataExtra" to loginResponseData,
                "HeaderResponseDataExtra" to edenredHeaderResponseData,
                "LastCardRemovedDataExtra" to true)

            finish()

            return true
        }
        else if (registerStatus != "REGISTERED")
        {
            // Any register status other than RE_ADD_CARD or REGISTERED sends the user to complete
            // account creation.
            startActivity<CompleteCreateAccountOperationScreen>(
                "LoginResponseDataExtra" to loginResponseData,
                "HeaderResponseDataExtra" to edenredHeaderResponseData)

            finish()

            return true
        }

        val onBoardApplied = loginResponseData.onBoardApplied

        // A null onBoardApplied counts as applied, so only an explicit false starts the
        // onboarding.
        if (onBoardApplied != null && !onBoardApplied)
        {
            // The fingerprint on-boarding is marked as shown before this screen starts, so
            // onBoardingFingerprintShown() reports it as shown afterwards.
            markOnBoardingFingerprintShown()

            startActivity<OnBoardingScreen>(
                "LoginResponseDataExtra" to loginResponseData,
                "HeaderResponseDataExtra" to edenredHeaderResponseData)
            finish()

            return true
        }

        // The fingerprint on-boarding shows once, on a device with a fingerprint sensor
        if (!onBoardingFingerprintShown() && EdenredFingerprintManager(this).isFingerprintSupported())
        {
            startActivity<FingerprintOnBoardingScreen>(
                "LoginResponseDataExtra" to loginResponseData,
                "HeaderResponseDataExtra" to edenredHeaderResponseData)
            finish()

            return true
        }
    }

    // Other open screens are told to close before the main screen starts, and the header data is
    // not passed on this path.
    sendFinishAllScreensBroadcastReceiver()

    startActivity<AuthenticatedMainScreen>("LoginResponseDataExtra" to loginResponseData)

    finish()

    return true
}

fun Screen.navigateToInitialScreen()
{
    startActivity<InitialScreen>()
}

fun Screen.navigateToLoginWithEmailScreen()
{
    startActivity<LoginWithEmailScreen>()
}

fun Screen.openExternalLink(link: String)
{
    try
    {
        val initialLink = if (link.startsWith("http://") || link.startsWith("https://"))
        {
            link
        }
        else
        {
            "https://$link"
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(initialLink))
        startActivity(intent)
    }
    catch (noActivityException: ActivityNotFoundException)
    {
        // When no installed app can handle the view intent, a short toast is shown and the app
        // does not crash.
        Toast.makeText(this, getString(R.string.cannot_open_external_link), Toast.LENGTH_SHORT).show()
    }
}

fun Screen.clearAllUserDataAndNavigateToInitialScreen()
{
    // The order is: clear saved user info, mark the session finished, start the initial screen,
    // drop the tour flags, then finish this screen.
    removeUserSavedInfo(true)

    markSessionFinished()

    navigateToInitialScreen()

    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

    // The androidx edit block applies the four tour-key removals asynchronously.
    sharedPreferences.edit {

        remove("SHOW_DIGITAL_TOUR_DETAILS")
        remove("SHOW_PHYSICAL_TOUR_DETAILS")

        remove("SHOW_DIGITAL_TOUR_DASHBOARD")
        remove("SHOW_PHYSICAL_DASHBOARD")
    }

    finish()
}
