/*
 * Runs the screens with the app.flavor system property set to mock, so no server is started, and
 * checks the initial screen's login popup and an e-mail sign-in. The property is set before each
 * test and cleared after it, so later test classes in the same JVM return to the server flavour.
 * Mock answers arrive late on the main looper, and waitForMockAnswer covers that delay.
 */
package pt.inm.edenred.jobs

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.ui.screens.LoginWithEmailScreen
import java.time.Duration

/** With app.flavor=mock the screens run on the app's own mock interactors, with no server running. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class MockFlavourJobTest {

    @Before
    fun mockFlavour() {
        System.setProperty("app.flavor", "mock")
    }

    @After
    fun serverFlavour() {
        System.clearProperty("app.flavor")
    }

    /** The mock interactors answer after a delay on the main looper (the login popup's is 2 s): let that time pass, then settle. */
    private fun waitForMockAnswer(seconds: Long = 1) {
        // The first settle runs the work the last action posted, so the delayed mock answer is
        // scheduled before the clock moves; the second settle handles what that answer posted.
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        AppHost.settle()
    }

    @Test
    fun theInitialScreenShowsTheMockLoginPopup() {
        val screen = AppHost.launch(InitialScreen::class.java)
        // Three seconds, to get past the popup's 2 s delay.
        waitForMockAnswer(seconds = 3)

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.screenBasePopupView).visibility)
        assertEquals("text ever since the 1500s", screen.findViewById<TextView>(R.id.popupTitle).text.toString())
    }

    @Test
    fun signingInByEmailOnTheMockInteractorsOpensTheMainScreenWithTheMockCustomer() {
        val screen = AppHost.launch(LoginWithEmailScreen::class.java)
        AppHost.type(screen, R.id.loginWithEmailEmailInputView, "ana@company.example")
        AppHost.type(screen, R.id.loginWithEmailPasswordInputView, "Senha123!")
        screen.findViewById<View>(R.id.loginWithEmailButton).performClick()
        waitForMockAnswer()

        val next = AppHost.nextScreen(screen)!!
        assertEquals(AuthenticatedMainScreen::class.java.name, next.component!!.className)
        // The name comes from the mock login answer, not from anything typed.
        assertEquals("Ana Exemplo", next.getParcelableExtra<LoginResponseData>("LoginResponseDataExtra")!!.name)
    }
}
