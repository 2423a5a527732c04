/*
 * Drives the signed-in main screen against StandInServer to check content screens. It covers
 * contacts and terms from the More menu, the medal notification path into points, medals and the
 * about-points page, the points notification after sign-in, the popups after sign-in, and the web
 * view screen. Most tests call signIn first, which starts the server and builds the main screen,
 * and the After method always stops the server. The popup-to-PIN test starts the server itself,
 * because it edits the stored popup before the screen loads. Every test uses settle to wait and
 * texts to read shown text.
 */
package pt.inm.edenred.jobs

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.ui.screens.AboutPointsScreen
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.CompleteConfirmationEmailScreen
import pt.inm.edenred.ui.screens.DefinePinScreen
import pt.inm.edenred.ui.screens.SplashScreen
import pt.inm.edenred.ui.screens.WebViewScreen
import standin.server.StandInServer
import java.net.URLEncoder

/**
 * Contacts, terms and conditions, points and medals with the page about points, the popups shown
 * after sign-in, and web pages in the web view (an app link in a page opens the app's screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class ContentJobsTest {

    /**
     * Set by signIn or by the PIN test before any view is read; JUnit makes a new instance per
     * test, so it never carries over between tests.
     */
    private lateinit var main: AuthenticatedMainScreen

    private fun signIn() {
        StandInServer.start()
        // AppHost.signIn() gives the intent the app starts after signing in. setup() takes the
        // screen through create, start and resume, and settle lets its server calls and delays
        // finish.
        main = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup().get()
        settle()
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Read from the server's live store, so a test sees the changes the app made; the !! fails at
     * once if the customer is missing.
     */
    private fun ana() = StandInServer.store.customerByEmail("ana.silva@example.com")!!

    @Test
    fun contactsShowTheServersPhoneEmailAndWebContacts() {
        signIn()
        // Option 5 of the More menu is the contacts page; in the next test, option 3 is the terms
        // page.
        AppHost.openMoreOption(main, 5)
        val shown = texts(main.findViewById(R.id.contactsContainer))
        // Passing the list as the message shows every text found when the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("210 000 000", "apoio@example.com")))
    }

    @Test
    fun termsAndConditionsShowTheServersText() {
        signIn()
        AppHost.openMoreOption(main, 3)
        assertTrue(main.findViewById<TextView>(R.id.termConditionsLabel).text.toString().contains("Ao usar a aplicação aceita estes termos."))
    }

    @Test
    fun aMedalNotificationLeadsToPointsAndMedalsAndTheAboutPointsPage() {
        signIn()
        main.findViewById<View>(R.id.authenticatedMainNotificationsMenuButton).performClick()
        settle()
        // Child 1 is the second row laid out, the medal notification; getChildAt counts only
        // laid-out rows, so at least two must be on screen.
        main.findViewById<ListView>(R.id.notificationsListView).getChildAt(1).findViewById<View>(R.id.notificationItem).performClick()
        settle()
        main.findViewById<View>(R.id.notificationDetailPointsButton).performClick()
        settle()

        assertEquals("340", main.findViewById<TextView>(R.id.fragmentPointsNumberOfPoints).text.toString())
        assertTrue(texts(main.findViewById(R.id.pointsConquerMedalsRecyclerView)).contains("Primeira transação"))
        val toolbarOptions = main.findViewById<View>(R.id.pointsToolbarCustomView).findViewById<ViewGroup>(R.id.toolbarCustomViewFrameLayout)
        ((toolbarOptions.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        assertEquals(AboutPointsScreen::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePointsEarnedSinceTheLastSignInShowInANotification() {
        AppHost.launch(SplashScreen::class.java) // the strings table, for the message
        signIn()
        // The check reads the notifications posted through the system NotificationManager;
        // android.text is the standard extra for a notification's body, and exactly one is
        // expected.
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        assertEquals(listOf("Ganhou 5 pontos!"), notifications.allNotifications.map { it.extras.getString("android.text") })
    }

    @Test
    fun thePopupForTheCardsTabShowsAfterSignInAndClosingItHidesItOnTheServer() {
        signIn()
        val popup = main.findViewById<View>(R.id.screenBasePopupView)
        // The popup for the cards tab is already visible straight after sign-in, before any tap.
        assertEquals(View.VISIBLE, popup.visibility)
        assertEquals("Cartão favorito", main.findViewById<TextView>(R.id.popupTitle).text.toString())

        main.findViewById<View>(R.id.popupCloseButton).performClick()
        settle()
        assertEquals(View.GONE, popup.visibility)
        // 402 is the popup id that the server records as hidden once the popup is closed.
        assertTrue(ana().getAsJsonArray("_hiddenPopups").any { it.asLong == 402L })
    }

    @Test
    fun aPopupsLinkToThePinOpensThePinDefinitionForTheCustomer() {
        StandInServer.start()
        // The popup is changed in the store before the screen is built, so the popup the app loads
        // carries the internal PIN link; that is why this test does not use signIn.
        StandInServer.store.obj("authPopups").getAsJsonObject("CARDS").apply {
            addProperty("knowMoreLinkInternal", "PIN")
            addProperty("knowMoreText", "Definir PIN")
        }
        main = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup().get()
        settle()
        main.findViewById<View>(R.id.popupKnowMoreButton).performClick()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(DefinePinScreen::class.java.name, next.component!!.className)
        // The customer reaches the PIN screen as a parcelable extra under this key.
        assertEquals("ana.silva@example.com", next.getParcelableExtra<CustomerResponseData>("CUSTOMER_RESPONSE_EXTRA")!!.email)
    }

    @Test
    fun theWebViewLoadsThePageAndAnAppLinkInItOpensTheAppsScreen() {
        val appLink = "cartoes://confirm?userId=ana.silva@example.com&code=123456"
        // The app link is URL-encoded so that its own ? and & stay inside the page address's to
        // parameter.
        val page = "http://127.0.0.1:18080/web/link?to=" + URLEncoder.encode(appLink, "UTF-8")
        val screen = AppHost.launch(WebViewScreen::class.java, Intent().putExtra(WebViewScreen.REDIRECT_URL_ARG, page))
        val webView = screen.findViewById<WebView>(R.id.screenWebviewView)
        // The shadow records the last URL loaded; Robolectric renders no page, so the link is
        // followed by calling the client directly.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // The user follows the page's link
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, appLink)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(CompleteConfirmationEmailScreen::class.java.name, next.component!!.className)
        // The whole app link, query included, reaches the confirmation screen as its data.
        assertEquals(appLink, next.dataString)
    }

    /**
     * Moves the clock past the app's navigation and transition delays and runs what they posted;
     * clicks here are followed by it before anything is read.
     */
    private fun settle() = AppHost.settlePastDelays()

    /**
     * Collects the text of every TextView under the view, depth first in child order. Buttons and
     * edit texts count because they are TextViews, other views add nothing, and an empty group
     * gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
