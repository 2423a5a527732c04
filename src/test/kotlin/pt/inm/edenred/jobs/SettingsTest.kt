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
import org.junit.Assert.assertNotNull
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
import standin.keystore.AndroidKeyStoreProvider
import standin.server.StandInServer
import java.security.Security
import java.time.Duration

/** Job 29: settings; signing out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app get() = RuntimeEnvironment.getApplication()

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

    @Test
    fun signingOutEndsTheSessionOnTheServerAndReturnsToTheStart() {
        val main = openMoreOptions()
        assertEquals(1, StandInServer.store.sessions.size)

        main.findViewById<View>(R.id.moreOptionLogoutButton).performClick()
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        assertEquals(0, StandInServer.store.sessions.size)
        assertEquals(InitialScreen::class.java.name, AppHost.nextScreen(main)!!.component!!.className)
    }
}
