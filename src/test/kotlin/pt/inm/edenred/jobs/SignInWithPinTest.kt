package pt.inm.edenred.jobs

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.InitialScreen
import standin.server.StandInServer

/** Job 4: sign in with the PIN, and with the fingerprint that unlocks it. */
@RunWith(RobolectricTestRunner::class)
class SignInWithPinTest {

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
        val keys = listOf(R.id.pinPadKeyboardLayoutZeroLabel, R.id.pinPadKeyboardLayoutOneLabel, R.id.pinPadKeyboardLayoutTwoLabel,
            R.id.pinPadKeyboardLayoutThreeLabel, R.id.pinPadKeyboardLayoutFourLabel, R.id.pinPadKeyboardLayoutFiveLabel,
            R.id.pinPadKeyboardLayoutSixLabel, R.id.pinPadKeyboardLayoutSevenLabel, R.id.pinPadKeyboardLayoutEightLabel,
            R.id.pinPadKeyboardLayoutNineLabel)
        pin.forEach { screen.findViewById<View>(keys[it - '0']).performClick() }
        AppHost.settle()
    }

    @Test
    fun thePinSignsIn() {
        rememberAna()
        val screen = AppHost.launch(InitialScreen::class.java)

        assertEquals("Ana Silva", screen.findViewById<TextView>(R.id.loginWithPinWelcomeLabel).text.toString())
        pressPin(screen, "1234")

        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
    }

    @Test
    fun aWrongPinShowsTheServersMessageAndStays() {
        rememberAna()
        val screen = AppHost.launch(InitialScreen::class.java)

        pressPin(screen, "9999")

        assertFalse(screen.isFinishing)
        assertEquals("PIN incorreto.", screen.findViewById<TextView>(R.id.dialogMessage).text.toString())
    }
}
