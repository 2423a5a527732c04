/*
 * Runs the password screens against StandInServer: recovery by e-mail, a new password from a
 * renewal link, a first password saved after sign-in, and a change with a matching or differing
 * confirmation. The server starts before each test and stops after it. Checks read the customer
 * from the server's store. The renewal code is taken from the server's printed output by
 * codeSentWhile, wrapped around a direct HTTP request sent by call.
 */
package pt.inm.edenred.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.ChangePasswordScreen
import pt.inm.edenred.ui.screens.LoginWithEmailScreen
import pt.inm.edenred.ui.screens.NewPasswordScreen
import pt.inm.edenred.ui.screens.RecoverPasswordScreen
import pt.inm.edenred.ui.screens.SavePasswordScreen
import pt.inm.edenred.views.InputView
import standin.server.StandInServer
import standin.server.customer
import standin.server.str
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** Recover password, new password from a link, save password, change password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class PasswordJobsTest {

    /**
     * A getter, so every read looks the customer up again in the store of the server that is
     * running now.
     */
    private val ana get() = StandInServer.store.customerByEmail("ana.silva@example.com")!!

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun recoverPasswordSendsTheRenewalCodeAndShowsTheResult() {
        val screen = AppHost.launch(RecoverPasswordScreen::class.java)
        AppHost.type(screen, R.id.recoverPasswordEmailInputView, "ana.silva@example.com")
        screen.findViewById<View>(R.id.recoverPasswordInputsButton).performClick()
        AppHost.settle()

        // FORGOTED is the status value exactly as the server stores it.
        assertEquals("FORGOTED", ana.customer().str("passwordStatus"))
        assertNotNull(ana.str("_forgotCode"))
        assertNotNull(screen.findViewById<View>(R.id.recoverPasswordResultButton))
    }

    @Test
    fun newPasswordFromTheLinkReplacesThePassword() {
        // The renewal is requested straight from the server, not through a screen, so the code it
        // prints can be captured.
        val code = codeSentWhile { call("PUT", "/edenred/authenticate/renewpassword", """{"userId":"ana.silva@example.com"}""") }
        val link = Uri.parse("cartoes://renewpassword?userId=ana.silva@example.com&code=$code")

        val screen = AppHost.launch(NewPasswordScreen::class.java, Intent().setData(link))
        AppHost.type(screen, R.id.newPasswordInputsPasswordInputView, "NovaSenha1")
        AppHost.type(screen, R.id.newPasswordInputsConfirmPasswordInputView, "NovaSenha1")
        screen.findViewById<View>(R.id.newPasswordInputsButton).performClick()
        AppHost.settle()
        screen.findViewById<View>(R.id.newPasswordResultButton).performClick()

        assertEquals("NovaSenha1", ana.str("_password"))
        assertEquals(LoginWithEmailScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
    }

    @Test
    fun savePasswordAfterSigningInWithoutOneDefinesItAndGoesOn() {
        // Setting NONE before signing in makes the app send the customer to save a password.
        ana.customer().addProperty("passwordStatus", "NONE")
        val screen = AppHost.launch(SavePasswordScreen::class.java, AppHost.signIn())
        AppHost.type(screen, R.id.savePasswordInputsPasswordInputView, "NovaSenha1")
        AppHost.type(screen, R.id.savePasswordInputsConfirmPasswordInputView, "NovaSenha1")
        screen.findViewById<View>(R.id.savePasswordInputsButton).performClick()
        AppHost.settle()
        screen.findViewById<View>(R.id.savePasswordResultButton).performClick()

        // Compared as one list, so a failure shows both values.
        assertEquals(listOf("NovaSenha1", "DEFINED"), listOf(ana.str("_password"), ana.customer().str("passwordStatus")))
        assertEquals(AuthenticatedMainScreen::class.java.name, AppHost.nextScreen(screen)!!.component!!.className)
    }

    @Test
    fun changePasswordReplacesThePasswordAndReportsSuccess() {
        // Signs in only for the session; the returned intent is not used.
        AppHost.signIn()
        val screen = changePassword(current = "Senha123!", new = "NovaSenha1", confirmation = "NovaSenha1")

        assertEquals("NovaSenha1", ana.str("_password"))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun changePasswordWithADifferentConfirmationSendsNothing() {
        AppHost.signIn()
        val screen = changePassword(current = "Senha123!", new = "NovaSenha1", confirmation = "OutraSenha2")

        // The stored password is still the old one, so no change reached the server.
        assertEquals("Senha123!", ana.str("_password"))
        assertFalse(screen.isFinishing)
        // The confirmation field holds an error message after the mismatch.
        assertNotNull(screen.findViewById<InputView>(R.id.changePasswordInputsConfirmPasswordInputView).errorMsg)
    }

    private fun changePassword(current: String, new: String, confirmation: String): Activity {
        val screen = AppHost.launch(ChangePasswordScreen::class.java)
        AppHost.type(screen, R.id.changePasswordInputsCurrentPasswordInputView, current)
        AppHost.type(screen, R.id.changePasswordInputsNewPasswordPasswordInputView, new)
        AppHost.type(screen, R.id.changePasswordInputsConfirmPasswordInputView, confirmation)
        screen.findViewById<View>(R.id.changePasswordInputsButton).performClick()
        AppHost.settle()
        return screen
    }

    /** The code the stand-in server prints (as it would send by e-mail) while the action runs. */
    private fun codeSentWhile(action: () -> Unit): String {
        // System.out is swapped for a buffer while the action runs and restored in finally, even
        // if the action throws.
        val out = System.out
        val captured = ByteArrayOutputStream()
        System.setOut(PrintStream(captured, true))
        try { action() } finally { System.setOut(out) }
        // The captured output is echoed so it still appears in the test log.
        print(captured)
        // Takes the last "code <digits>" match, the newest code; with no match, last throws
        // NoSuchElementException. Example: output with code 111111 and then code 222222 gives
        // 222222.
        return Regex("code (\\d+)").findAll(captured.toString()).last().groupValues[1]
    }

    private fun call(method: String, path: String, json: String) {
        // Goes straight to the server's base URL, bypassing the app.
        val connection = URL(StandInServer.baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Reading the response makes the request complete; on an error status HttpURLConnection
        // throws here, which fails the test.
        connection.inputStream.use { it.readBytes() }
    }
}
