/*
 * Signs in once per test, after SplashScreen has loaded the strings table, and reads each screen
 * through AppHost.shownTexts as a list of texts in reading order. Each test taps buttons on the
 * main screen, settles past delays, then compares the exact ordered list from the fragment or view
 * now showing. The last test sends real touch events to the centre of a tab, after closing the PIN
 * dialog and clearing its ended animations.
 */
package pt.inm.edenred.layouts

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.ManageNotificationsScreen
import pt.inm.edenred.ui.screens.SplashScreen
import standin.server.StandInServer

/**
 * The shared views (toolbar, error state, dialog, medal row) and the screens of notifications, points,
 * settings, contacts and terms: at each step a person reads the toolbar and title first, then what the code filled in,
 * and nothing the code has not shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class SharedViewsLayoutTest {

    /**
     * Set in signIn before every test, so each test has its own main screen.
     */
    private lateinit var main: AuthenticatedMainScreen

    @Before
    fun signIn() {
        StandInServer.start()
        AppHost.launch(SplashScreen::class.java) // the strings table, for the labels
        main = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup().get()
        // Every tap below is followed by the same call before any views are read.
        AppHost.settlePastDelays()
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun aMedalNotificationThenThePointsShowTheirPartsInOrderAndHowManyTimesAMedalWasEarned() {
        main.findViewById<View>(R.id.authenticatedMainNotificationsMenuButton).performClick()
        AppHost.settlePastDelays()
        // Child 1 is the second row the list has laid out, not adapter position 1.
        main.findViewById<ListView>(R.id.notificationsListView).getChildAt(1).findViewById<View>(R.id.notificationItem).performClick()
        AppHost.settlePastDelays()
        val date = main.findViewById<TextView>(R.id.notificationDetailsDate).text.toString()
        // The date is read from its own view, so the expected list does not depend on how dates
        // are formatted.
        assertEquals(listOf("Nova medalha", date, "Ganhou a medalha Primeira transação.", "Ver medalhas"), shown())

        main.findViewById<View>(R.id.notificationDetailPointsButton).performClick()
        AppHost.settlePastDelays()
        // Only the first four texts are compared.
        assertEquals(listOf("Pontos", "Total de pontos", "340", "Renovação"), shown().take(4))
        val toolbar = main.findViewById<View>(R.id.pointsToolbarCustomView)
        assertEquals(listOf("Pontos"), AppHost.shownTexts(toolbar.findViewById(R.id.toolbarCustomView)))
        val medal = main.findViewById<RecyclerView>(R.id.pointsRenewMedalsRecyclerView).getChildAt(0)
        // The first medal row: earned 3 times, followed by its name and its points.
        assertEquals(listOf("3", "Cliente", "50 pontos"), AppHost.shownTexts(medal))
    }

    @Test
    fun contactsAndTermsShowTheirTitleThenTheirTextAndNoErrorState() {
        AppHost.openMoreOption(main, 5)
        assertEquals(listOf("Contactos", "Linha de apoio", "210 000 000", "E-mail", "apoio@example.com", "Portal",
            "http://127.0.0.1:18080/web/contacts"), shown())

        // Back out of contacts before option 3, which the assertion shows to be the terms.
        main.onBackPressed()
        AppHost.settlePastDelays()
        AppHost.openMoreOption(main, 3)
        assertEquals(listOf("Termos e condições", "Termos e condições\nAo usar a aplicação aceita estes termos."), shown().map { it.trim() })
    }

    @Test
    fun settingsShowTheirRowsNotificationSettingsOnlyTheChannelsEachHasAndSignOutBothChoices() {
        AppHost.openMoreOption(main, 1)
        assertEquals(listOf("Definições", "Alterar palavra-passe", "Entrar com código"), shown())

        main.findViewById<View>(R.id.definitionsManageNotifications).performClick()
        // nextStartedActivity takes the Intent the click started, and the screen is built from it
        // because nothing starts it here.
        val manage = Robolectric.buildActivity(ManageNotificationsScreen::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppHost.settlePastDelays()
        val channels = listOf("Notificações no telemóvel", "E-mail")
        // Each notification type lists its code, its name and both channels; only LOW_BALANCE adds
        // the balance-alert row with its amount.
        assertEquals(listOf("Gerir notificações") +
            listOf("MOVEMENTS", "Movimentos do cartão") + channels +
            listOf("LOW_BALANCE", "Alerta de saldo baixo") + channels + listOf("Alertas de saldo", "2,00 €") +
            listOf("ADVERTISEMENT", "Novidades e campanhas") + channels,
            AppHost.shownTexts(manage.findViewById(R.id.manageNotificationsInformationContainerView)))

        main.findViewById<View>(R.id.authenticatedMainMoreOptionsMenuButton).performClick()
        AppHost.settlePastDelays()
        main.findViewById<View>(R.id.moreOptionLogoutButton).performClick()
        AppHost.settlePastDelays()
        // Both buttons must have been laid out with a width, so neither choice is hidden.
        assertTrue(listOf(R.id.dialogNegativeButton, R.id.dialogPositiveButton).all { main.findViewById<View>(it).width > 0 })
    }

    @Test
    fun afterTheDialogClosesATabTappedAsAFingerDoesOpensItsScreen() {
        // The PIN offer dialog shows after sign-in; declining it closes the dialog.
        main.findViewById<View>(R.id.dialogNegativeButton).performClick() // declines the PIN offer
        AppHost.settlePastDelays()
        endAnimations(main.window.decorView)

        val tab = main.findViewById<View>(R.id.authenticatedMainBenefitsMenuButton)
        // Top-left corner of the tab in window coordinates; half the width and half the height are
        // added to reach its centre.
        val at = IntArray(2).also { tab.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // DOWN and then UP at the same point, both at time 0, dispatched from the decor view
            // so that hit testing picks the target view as it would for a finger's tap.
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + tab.width / 2f, at[1] + tab.height / 2f, 0))
        AppHost.settlePastDelays()
        // isShown needs the view and all its ancestors to be visible; a missing view gives null,
        // which fails the check.
        assertTrue(main.findViewById<View>(R.id.benefitsRecyclerView)?.isShown == true)
    }

    /** What drawing does to a view whose animation has ended (no frames are drawn here): one that does not fill after is taken off. */
    private fun endAnimations(view: View) {
        // A view with no animation gives null rather than false, so only views whose animation
        // does not fill after are cleared.
        if (view.animation?.fillAfter == false) view.clearAnimation()
        // Recurses through every child, so the whole window is covered when this starts from the
        // decor view.
        if (view is ViewGroup) (0 until view.childCount).forEach { endAnimations(view.getChildAt(it)) }
    }

    /** What the fragment showing in the main screen reads, from its top. */
    private fun shown() = AppHost.shownTexts(main.findViewById(R.id.authenticatedMainFragmentContainer))
}
