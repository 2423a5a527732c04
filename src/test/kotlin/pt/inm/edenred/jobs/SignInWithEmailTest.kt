/*
 * Tests sign-in with e-mail and password against StandInServer: a correct password, a wrong one,
 * and an account still waiting for e-mail validation. The signIn helper types into
 * LoginWithEmailScreen and returns it, so tests can check what it shows and what it started.
 * AppHost.nextScreen returns null when the screen started nothing.
 */
package pt.inm.edenred.jobs

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.inm.edenred.AppHost
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.EmailSentScreen
import pt.inm.edenred.ui.screens.LoginWithEmailScreen
import standin.server.StandInServer
import standin.server.customer

/** Sign in with e-mail and password, and resend the validation e-mail of an account not yet confirmed. */
@RunWith(RobolectricTestRunner::class)
class SignInWithEmailTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Unlike AppHost.signIn, which returns the intent that follows, this returns the login screen
     * itself so its dialogs can be read.
     */
    private fun signIn(email: String, password: String): LoginWithEmailScreen {
        val screen = AppHost.launch(LoginWithEmailScreen::class.java)
        AppHost.type(screen, R.id.loginWithEmailEmailInputView, email)
        AppHost.type(screen, R.id.loginWithEmailPasswordInputView, password)
        screen.findViewById<View>(R.id.loginWithEmailButton).performClick()
        AppHost.settle()
        return screen
    }

    @Test
    fun theRightPasswordOpensTheMainScreen() {
        val next = AppHost.signIn("ana.silva@example.com", "Senha123!")

        assertEquals(AuthenticatedMainScreen::class.java.name, next!!.component!!.className)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        val screen = signIn("ana.silva@example.com", "Errada1!")

        // A failed sign-in starts no screen.
        assertNull(AppHost.nextScreen(screen))
        // The dialog shows the server's message as the server sent it.
        assertEquals("E-mail ou palavra-passe incorretos.", screen.findViewById<TextView>(R.id.dialogMessage).text.toString())
    }

    @Test
    fun anUnconfirmedAccountIsOfferedTheValidationEmailAgain() {
        // The customer's store record is changed before the sign-in, so the server reports the
        // account as waiting for validation.
        StandInServer.store.customerByEmail("rui.costa@example.com")!!.customer().addProperty("emailStatus", "WAIT_VALIDATION")
        val screen = signIn("rui.costa@example.com", "Senha456!")

        // The dialog's positive button asks for the validation e-mail again.
        screen.findViewById<View>(R.id.dialogPositiveButton).performClick()
        AppHost.settle()

        val next = AppHost.nextScreen(screen)!!
        assertEquals(EmailSentScreen::class.java.name, next.component!!.className)
        // The e-mail-sent screen gets the user's e-mail under "UserIdExtraArg".
        assertEquals("rui.costa@example.com", next.getStringExtra("UserIdExtraArg"))
    }
}
