package pt.inm.edenred.jobs

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.CompleteConfirmationEmailScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.ui.screens.SplashScreen
import standin.server.StandInServer

/**
 * The start: SplashScreen seeds the strings table from assets/strings.json on a first start, asks the main
 * API for newer strings, and opens the screen the deep link's host names, or InitialScreen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun forgetTheLastRunsStrings() {
        // On a device each start is a new process; here the strings map of an earlier test's app would still be there.
        EdenredApplication.getStringsMap().clear()
    }

    @After
    fun stopServer() {
        StandInServer.stop()
    }

    private fun start(link: String? = null): Intent {
        // A VIEW Intent whose data is set only when a link is given, so start() with no argument
        // carries no data.
        val intent = Intent(Intent.ACTION_VIEW).apply { link?.let { data = Uri.parse(it) } }
        // !! fails the test if the splash started no screen.
        return AppHost.nextScreen(AppHost.launch(SplashScreen::class.java, intent))!!
    }

    @Test
    fun aFirstStartWithoutTheServerSeedsTheBundledStringsAndOpensInitialScreen() {
        val next = start()

        assertEquals(InitialScreen::class.java.name, next.component!!.className)
        // With no server running, this value can only come from the bundled strings.
        assertEquals("Entrar com e-mail", StringsManager.getString("login_email_header_title"))
        // InitialScreen is built from the Intent the splash started, to check a label that is
        // filled from the strings table.
        val initial = Robolectric.buildActivity(InitialScreen::class.java, next).setup().get()
        AppHost.settle()
        assertEquals("Contactos", initial.findViewById<TextView>(R.id.loginButtonsContactsTextView).text.toString())
    }

    @Test
    fun aNewerStringFromTheServerReplacesTheBundledOne() {
        // Started before the splash, so its request for newer strings gets an answer.
        StandInServer.start()

        start()

        // The server's value replaces the bundled "Entrar com e-mail" that the first test checks.
        assertEquals("Entre na sua conta", StringsManager.getString("login_email_header_title"))
    }

    @Test
    fun aConfirmationLinkOpensTheConfirmationScreenWithTheLink() {
        StandInServer.start()

        val next = start("cartoes://confirm?token=abc")

        assertEquals(CompleteConfirmationEmailScreen::class.java.name, next.component!!.className)
        // The link is passed on unchanged as the data of the next Intent.
        assertEquals("cartoes://confirm?token=abc", next.data.toString())
    }

    @Test
    fun aLinkWithAnUnknownHostOpensInitialScreen() {
        StandInServer.start()

        // A host that has no screen of its own falls back to InitialScreen.
        assertEquals(InitialScreen::class.java.name, start("cartoes://elsewhere").component!!.className)
    }
}
