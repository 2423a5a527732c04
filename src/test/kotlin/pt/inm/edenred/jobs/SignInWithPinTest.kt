package pt.inm.edenred.jobs

import android.hardware.fingerprint.FingerprintManager
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.DefinePinScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.views.InsertCodeView
import standin.server.StandInServer

/** Sign in with the PIN, and with the fingerprint that unlocks it. */
@RunWith(RobolectricTestRunner::class)
class SignInWithPinTest {

    /**
     * A getter, so each read asks Robolectric for the application of the test now running instead
     * of keeping one from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /** The device as a PIN defined on it leaves it: Ana's remember-me token (seeded with PIN 1234) and her name. */
    private fun rememberAna() = PreferenceManager.getDefaultSharedPreferences(app).edit {
        putString("RememberMeToken", "rmt-ana-0001")
        putString("Name", "Ana Silva")
        putBoolean("SessionFinished", false)
    }

    private fun pressPin(screen: InitialScreen, pin: String) {
        // Indexed by digit: position n holds the label of key n, which the lookup below relies on.
        val keys = listOf(R.id.pinPadKeyboardLayoutZeroLabel, R.id.pinPadKeyboardLayoutOneLabel, R.id.pinPadKeyboardLayoutTwoLabel,
            R.id.pinPadKeyboardLayoutThreeLabel, R.id.pinPadKeyboardLayoutFourLabel, R.id.pinPadKeyboardLayoutFiveLabel,
            R.id.pinPadKeyboardLayoutSixLabel, R.id.pinPadKeyboardLayoutSevenLabel, R.id.pinPadKeyboardLayoutEightLabel,
            R.id.pinPadKeyboardLayoutNineLabel)
        // Char minus Char gives the digit as an Int, so "1234" taps the One, Two, Three and Four
        // labels in that order; a non-digit character falls outside the list and throws.
        pin.forEach { screen.findViewById<View>(keys[it - '0']).performClick() }
        // One settle after the last key, before the caller reads the outcome.
        AppHost.settle()
    }

    @Test
    fun thePinSignsIn() {
        rememberAna()
        val screen = AppHost.launch(InitialScreen::class.java)

        assertEquals("Ana Silva", screen.findViewById<TextView>(R.id.loginWithPinWelcomeLabel).text.toString())
        pressPin(screen, "1234")

        // Fails with a NullPointerException if the screen started nothing or the Intent has no
        // component.
        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
    }

    @Test
    fun aWrongPinShowsTheServersMessageAndStays() {
        rememberAna()
        val screen = AppHost.launch(InitialScreen::class.java)

        pressPin(screen, "9999")

        // After the refused PIN, the screen is not finishing.
        assertFalse(screen.isFinishing)
        assertEquals("PIN incorreto.", screen.findViewById<TextView>(R.id.dialogMessage).text.toString())
    }

    @Test
    fun aFingerprintDefinedWithThePinSignsIn() {
        // Robolectric's shadow of the fingerprint service is set to report detected hardware and
        // one enrolled fingerprint.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // Set before any screen starts, so the flag is already true when the app reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit { putBoolean("OnBoardingFingerprintShown", true) }

        // Signed in, Ana accepts the offer to define a PIN, and lets her finger keep it
        val main = AppHost.launch(AuthenticatedMainScreen::class.java, AppHost.signIn())
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        val definePin = AppHost.launch(DefinePinScreen::class.java, AppHost.nextScreen(main))
        // The same code is typed into every input of the view twice, with a settle after each
        // pass.
        repeat(2) {
            // Each input gets the character of "5678" at its own index, so this needs the view to
            // have no more than four inputs.
            definePin.findViewById<InsertCodeView>(R.id.defineScreenInsertCodeView).inputViews.forEachIndexed { i, input ->
                input.inputEditText.setText("5678"[i].toString())
            }
            AppHost.settle()
        }
        definePin.findViewById<View>(R.id.dialogPositiveButton).performClick()
        // Completes the pending authentication on the shadow with success; the assertion below
        // then needs FPCodeSecret to have been written.
        sensor.authenticationSucceeds()
        AppHost.settle()
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("FPCodeSecret", null))

        // Back at the start, her finger signs her in
        val screen = AppHost.launch(InitialScreen::class.java)
        // A second success, this time answered by InitialScreen, which must then start the main
        // screen.
        sensor.authenticationSucceeds()
        AppHost.settle()

        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
    }
}
