/*
 * Covers the settings rows (PIN switch, fingerprint switch, change password) and signing out,
 * checked against StandInServer and the default shared preferences. openMoreOptions signs in and
 * opens the menu, and openSettings goes one step further to the settings row. When a setting
 * starts another screen for a result, answer launches that screen, lets the test act on it, and
 * hands its result back. Between taps the tests wait a moment, because the main screen ignores
 * taps while a screen change is still running.
 */
package pt.inm.edenred.jobs

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.ChangePasswordScreen
import pt.inm.edenred.ui.screens.ConfirmPinScreen
import pt.inm.edenred.ui.screens.DefinePinScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.views.InsertCodeView
import standin.server.StandInServer
import standin.server.str
import java.time.Duration

/** Settings (PIN, fingerprint, change password) and signing out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The app's default preferences, where the remember-me token and the fingerprint secret are
     * kept.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /** A user's pause between taps: the main screen takes no new tap while a screen change still runs. */
    private fun waitAMoment() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Signs in and opens "more options" from the main screen's menu bar. */
    private fun openMoreOptions(): AuthenticatedMainScreen {
        val main = AppHost.launch(AuthenticatedMainScreen::class.java, AppHost.signIn())
        waitAMoment()
        main.findViewById<View>(R.id.authenticatedMainMoreOptionsMenuButton).performClick()
        AppHost.settle()
        return main
    }

    /** Opens the settings row of "more options". */
    private fun openSettings(): AuthenticatedMainScreen {
        val main = openMoreOptions()
        waitAMoment()
        // Position 1 of the list is the settings row. The !! fails if that view holder has not
        // been laid out.
        main.findViewById<RecyclerView>(R.id.moreOptionList).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.moreOptionItem).performClick()
        AppHost.settle()
        return main
    }

    /**
     * Finds the row by its id, then the switch inside that row.
     */
    private fun switchOf(screen: Activity, row: Int) = screen.findViewById<View>(row).findViewById<SwitchCompat>(R.id.definitionItemSwitchCompat)

    /** Starts the screen the settings asked for, lets the user act on it, and hands its result back. */
    private fun <T : Activity> answer(main: Activity, type: Class<T>, act: (T) -> Unit) {
        // The order matters: take the started intent, launch that screen, let the test act,
        // settle, then deliver the screen's result code and intent to the main screen and settle
        // again so it can react.
        val asked = AppHost.nextScreen(main)!!
        val screen = AppHost.launch(type, asked)
        act(screen)
        AppHost.settle()
        shadowOf(main).receiveResult(asked, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        AppHost.settle()
    }

    private fun typeCode(view: InsertCodeView, code: String) {
        // Character i goes into box i, so code must be at least as long as the number of boxes.
        view.inputViews.forEachIndexed { i, input -> input.inputEditText.setText(code[i].toString()) }
        AppHost.settle()
    }

    @Test
    fun thePinSwitchTurnsPinLoginOnAndOff() {
        val main = openSettings()
        val pin = switchOf(main, R.id.definitionsSwitchPin)

        pin.performClick()
        // Two entries on the same screen: one defines the PIN and one confirms it.
        answer(main, DefinePinScreen::class.java) { repeat(2) { _ -> typeCode(it.findViewById(R.id.defineScreenInsertCodeView), "1357") } }
        val token = prefs.getString("RememberMeToken", null)!!
        // The server ties PIN "1357" to the token the device now keeps.
        assertEquals("1357", StandInServer.store.customerByEmail("ana.silva@example.com")!!.getAsJsonObject("_rememberMeTokens").get(token).asString)
        assertTrue(pin.isChecked)

        pin.performClick()
        // Turning the switch off asks first. Confirming removes the device's token and unchecks
        // the switch.
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        assertNull(prefs.getString("RememberMeToken", null))
        assertFalse(pin.isChecked)
    }

    @Test
    fun theChangePasswordRowChangesThePassword() {
        val main = openSettings()

        main.findViewById<View>(R.id.definitionsChangePassword).performClick()
        answer(main, ChangePasswordScreen::class.java) {
            AppHost.type(it, R.id.changePasswordInputsCurrentPasswordInputView, "Senha123!")
            AppHost.type(it, R.id.changePasswordInputsNewPasswordPasswordInputView, "NovaSenha1")
            AppHost.type(it, R.id.changePasswordInputsConfirmPasswordInputView, "NovaSenha1")
            it.findViewById<View>(R.id.changePasswordInputsButton).performClick()
        }

        assertEquals("NovaSenha1", StandInServer.store.customerByEmail("ana.silva@example.com")!!.str("_password"))
    }

    @Test
    fun theFingerprintSwitchKeepsThePinForTheFingerAndLetsItGo() {
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        // A sensor with one enrolled fingerprint, so the fingerprint switch can be turned on.
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        prefs.edit {
            // Marking the on-boarding as shown makes sign-in go straight to the main screen. The
            // user id and a token already known to the server stand for a PIN set up earlier.
            putBoolean("OnBoardingFingerprintShown", true)
            putString("UserId", "ana.silva@example.com")
            putString("RememberMeToken", "rmt-ana-0001")
        }
        val main = openSettings()
        val finger = switchOf(main, R.id.definitionsFingerprintSwitch)

        finger.performClick()
        // The existing PIN "1234" must be confirmed before the finger can be enrolled.
        answer(main, ConfirmPinScreen::class.java) { typeCode(it.findViewById(R.id.confirmPinInsertCodeView), "1234") }
        // The shadow reports a successful scan. Only after that is a secret stored under
        // "FPCodeSecret".
        sensor.authenticationSucceeds()
        AppHost.settle()
        assertNotNull(prefs.getString("FPCodeSecret", null))
        assertTrue(finger.isChecked)

        finger.performClick()
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        // Confirming the turn-off removes the stored secret.
        assertNull(prefs.getString("FPCodeSecret", null))
    }

    @Test
    fun signingOutEndsTheSessionOnTheServerAndReturnsToTheStart() {
        val main = openMoreOptions()
        // Signing in left exactly one session open on the server.
        assertEquals(1, StandInServer.store.sessions.size)

        main.findViewById<View>(R.id.moreOptionLogoutButton).performClick()
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        assertEquals(0, StandInServer.store.sessions.size)
        // After signing out the app starts InitialScreen, and the server no longer has any
        // session.
        assertEquals(InitialScreen::class.java.name, AppHost.nextScreen(main)!!.component!!.className)
    }
}
