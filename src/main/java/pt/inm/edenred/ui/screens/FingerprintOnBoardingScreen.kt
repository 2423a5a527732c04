/*
 * Shows a one-time fingerprint on-boarding after login, marking it as shown as soon as the screen
 * initializes. Labels come from StringsManager. The close button and the back key both continue to
 * the usual post-login navigation, using the login and header data passed in the intent.
 */
package pt.inm.edenred.ui.screens

import kotlinx.android.synthetic.main.screen_fingerprint_on_boarding.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.markOnBoardingFingerprintShown
import pt.inm.edenred.helpers.navigateAfterLogin
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen

class FingerprintOnBoardingScreen : Screen() {

    companion object {

        const val LOGIN_RESPONSE_DATA_EXTRA = "LoginResponseDataExtra"

        const val HEADER_RESPONSE_DATA_EXTRA = "HeaderResponseDataExtra"
    }

    /**
     * Null when the extra is absent; passed to navigateAfterLogin unchanged.
     */
    val loginResponseData: LoginResponseData? by lazy { intent.getParcelableExtra<LoginResponseData>(LOGIN_RESPONSE_DATA_EXTRA)}

    val headerResponseData: EdenredHeaderResponseData? by lazy { intent.getParcelableExtra<EdenredHeaderResponseData>(HEADER_RESPONSE_DATA_EXTRA) }

    /**
     * Marking happens before the user closes the screen, so leaving it any way still counts it as
     * shown.
     */
    override fun doInitializations() {

        // Mark the fingerprint on-boarding as shown
        markOnBoardingFingerprintShown()

        //LABELS
        screenFingerprintOnBoardingCloseButton.text = StringsManager.getString("screen_fingerprint_on_boarding_close")
        activeLocationHeader.text = StringsManager.getString("screen_fingerprint_on_boarding_title")
        activeLocationSubHeader.text = StringsManager.getString("screen_fingerprint_on_boarding_message")

        screenFingerprintOnBoardingCloseButton.setOnClickListener {
            navigateAfterLogin(loginResponseData, headerResponseData)
        }
    }

    /**
     * Back follows the same navigation as the close button, and true reports the press as handled.
     */
    override fun doOnBackPressed(): Boolean {
        navigateAfterLogin(loginResponseData, headerResponseData)
        return true
    }

    override fun getLayoutResourceId() : Int = R.layout.screen_fingerprint_on_boarding

    /**
     * Only shown inside the logged-in area.
     */
    override fun isInAuthenticatedArea(): Boolean = true
}
