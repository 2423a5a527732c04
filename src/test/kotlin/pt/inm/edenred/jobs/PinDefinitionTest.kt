/*
 * Checks the PIN flow against StandInServer: after sign-in the main screen offers a PIN, the code
 * is typed twice on the define screen, and the result is checked both on the device and in the
 * server's store. Each test runs between a server start and stop. openDefinePin carries the intent
 * the main screen asks for into a launched DefinePinScreen, and typeCode fills its code boxes. A
 * PIN is only stored when the two entries match. The fingerprint on-boarding appears on the first
 * sign-in of a device with a sensor, and the second sign-in goes straight to the main screen.
 */
package pt.inm.edenred.jobs

import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.preference.PreferenceManager
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import pt.inm.edenred.ui.screens.FingerprintOnBoardingScreen
import pt.inm.edenred.views.InsertCodeView
import standin.server.StandInServer

/** Define and confirm a PIN after signing in; the fingerprint on-boarding. */
@RunWith(RobolectricTestRunner::class)
class PinDefinitionTest {

    /**
     * A getter rather than a stored value, so each test reads the application Robolectric created
     * for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The server must be up before any sign-in, because every test and helper here talks to it.
     */
    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * The server's PIN records for this customer: each key is a remember-me token and each value
     * is the PIN tied to it. The !! fails the test if the customer is not in the store.
     */
    private fun anasPins() = StandInServer.store.customerByEmail("ana.silva@example.com")!!.getAsJsonObject("_rememberMeTokens")

    /** Signs in, accepts the main screen's offer to define a PIN and opens the screen it asks for. */
    private fun openDefinePin(): DefinePinScreen {
        // The intent from AppHost.signIn() is launched as the main screen, and its dialog's
        // positive button accepts the offer to define a PIN.
        val main = AppHost.launch(AuthenticatedMainScreen::class.java, AppHost.signIn())
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        // The intent the main screen started; the !! fails the test if nothing was started.
        val asked = AppHost.nextScreen(main)!!
        assertEquals(DefinePinScreen::class.java.name, asked.component!!.className)
        // Launching with the same intent keeps any extras the main screen put on it.
        return AppHost.launch(DefinePinScreen::class.java, asked)
    }

    private fun typeCode(screen: DefinePinScreen, code: String) {
        // Character i of code goes into input box i, so code needs at least as many characters as
        // there are boxes or code[i] throws, and any extra characters are ignored. With "2468" and
        // four boxes, the boxes get 2, 4, 6 and 8.
        screen.findViewById<InsertCodeView>(R.id.defineScreenInsertCodeView).inputViews.forEachIndexed { i, input ->
            input.inputEditText.setText(code[i].toString())
        }
        AppHost.settle()
    }

    @Test
    fun aPinDefinedAndConfirmedIsKeptByServerAndDevice() {
        val screen = openDefinePin()

        // The first entry defines the PIN and the second, on the same screen, confirms it.
        typeCode(screen, "2468")
        typeCode(screen, "2468")

        // The device keeps its token under "RememberMeToken", and that token is the key for the
        // server's PIN record.
        val token = PreferenceManager.getDefaultSharedPreferences(app).getString("RememberMeToken", null)!!
        assertEquals("2468", anasPins().get(token).asString)
        // After a matching confirmation the screen finishes on its own.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aConfirmationThatDiffersIsRefusedAndNothingIsSent() {
        val screen = openDefinePin()

        typeCode(screen, "2468")
        typeCode(screen, "8642")

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.defineScreenErrorLabel).visibility)
        // Only the account's existing token is on the server, so the mismatched code added no
        // record.
        assertEquals(setOf("rmt-ana-0001"), anasPins().keySet())
    }

    @Test
    fun theFingerprintOnBoardingShowsOnceOnADeviceWithASensor() {
        // The shadowed FingerprintManager reports sensor hardware, and this is what makes the
        // on-boarding appear.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)

        // On this first sign-in, the intent that comes back names the on-boarding screen, not the
        // main screen.
        val onBoarding = AppHost.signIn()!!
        assertEquals(FingerprintOnBoardingScreen::class.java.name, onBoarding.component!!.className)
        val screen = AppHost.launch(FingerprintOnBoardingScreen::class.java, onBoarding)
        screen.findViewById<View>(R.id.screenFingerprintOnBoardingCloseButton).performClick()

        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
        // A second sign-in goes straight to the main screen, which shows the on-boarding is
        // offered only once.
        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.signIn()!!.component!!.className)
    }
}
