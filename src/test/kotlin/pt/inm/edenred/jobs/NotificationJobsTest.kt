/*
 * Checks notifications on the signed-in main screen against StandInServer. It covers the unread
 * count and list, opening a detail (which the server then marks read), the device token, and a
 * push turned into a shown notification that opens its detail. It also covers notification
 * settings and the low-balance alert value. The Before method starts the server and builds the
 * main screen through a kept controller, so the push test can pause and resume it; After stops the
 * server. Results between separately built screens are handed back by the test through
 * receiveResult.
 */
package pt.inm.edenred.jobs

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.services.EdenredNotificationService
import pt.inm.edenred.ui.fragments.authenticated.NotificationDetailsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.ManageNotificationsScreen
import pt.inm.edenred.ui.screens.NotificationResultScreen
import pt.inm.edenred.ui.screens.NotificationsBalanceScreen
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import standin.server.StandInServer
import standin.server.bool
import standin.server.objs
import standin.server.str

/** The notifications list, details and unread count; notification settings and the balance alert; a push received, shown and opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class NotificationJobsTest {

    /**
     * The controller is kept, not just the activity, so a test can drive the main screen's
     * lifecycle.
     */
    private lateinit var controller: ActivityController<AuthenticatedMainScreen>
    /**
     * A getter, so it always reads the activity the controller currently holds.
     */
    private val main get() = controller.get()

    @Before
    fun signIn() {
        StandInServer.start()
        controller = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup()
        settle()
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun ana() = StandInServer.store.customerByEmail("ana.silva@example.com")!!

    @Test
    fun theListShowsTheUnreadCountAndAnItemOpensItsDetailsAsRead() {
        // 2 is the number of unread notifications the server holds for the customer at the start.
        assertEquals("2", main.findViewById<TextView>(R.id.authenticatedMainNotificationsCount).text.toString())

        main.findViewById<View>(R.id.authenticatedMainNotificationsMenuButton).performClick()
        settle()
        val list = main.findViewById<ListView>(R.id.notificationsListView)
        assertTrue(texts(list).containsAll(listOf("Carregamento do cartão", "Nova medalha", "Vantagens do mês")))

        // Row 0 is the card top-up notification, whose message is checked below.
        list.getChildAt(0).findViewById<View>(R.id.notificationItem).performClick()
        settle()
        assertEquals("O seu cartão Refeição foi carregado com 150,00 €.",
            main.findViewById<TextView>(R.id.notificationDetailsMessage).text.toString())
        // The stored notification with id 9001 is now read, showing that opening the detail
        // reached the server.
        assertTrue(ana().objs("_notifications").first { it.str("id") == "9001" }.bool("notificationRead"))
    }

    @Test
    fun theDeviceTokenIsSentAndAPushShowsTheAppsNotificationThatOpensTheNotificationItNames() {
        // The token comes from the Firebase instance id; sign-in has already sent it, and the
        // server stores it as the customer's device id.
        val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
        assertEquals(token, ana().str("_deviceId"))

        val service = Robolectric.buildService(EdenredNotificationService::class.java).create().get()
        // The message is addressed to the token at the FCM domain; deepLink 9001 names the
        // notification that a tap should open.
        service.onMessageReceived(RemoteMessage.Builder("$token@fcm.googleapis.com")
            .addData("title", "Carregamento").addData("message", "O seu cartão foi carregado.").addData("deepLink", "9001")
            .build())
        val notificationManager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails if no shown notification, or more than one, has this title.
        val shown = shadowOf(notificationManager).allNotifications.single { it.extras.getString("android.title") == "Carregamento" }

        // Pausing the main screen before the result screen starts, and resuming it afterwards,
        // mirrors it leaving the foreground while the tapped notification opens. Its resume
        // handling then runs again.
        controller.pause()
        // The pending intent's saved intent is the one a tap would send.
        val opened = shadowOf(shown.contentIntent).savedIntent
        Robolectric.buildActivity(NotificationResultScreen::class.java, opened).setup()
        controller.resume()
        settle()
        // The second settle runs the work posted during the first.
        settle()

        // Exactly one details fragment must be attached, or single fails.
        val details = main.supportFragmentManager.fragments.filterIsInstance<NotificationDetailsFragment>().single()
        assertEquals("Carregamento do cartão", details.requireView().findViewById<TextView>(R.id.notificationDetailsSubject).text.toString())
    }

    @Test
    fun settingsSwitchAPushOffAndSetTheBalanceAlertValue() {
        // Option 1 of the More menu is the settings page.
        AppHost.openMoreOption(main, 1)
        main.findViewById<View>(R.id.definitionsManageNotifications).performClick()
        val manage = Robolectric.buildActivity(ManageNotificationsScreen::class.java, shadowOf(main).nextStartedActivity).setup().get()
        settle()
        val items = manage.findViewById<ViewGroup>(R.id.manageNotificationsInformationContainerView)
        // itemWith finds the row that holds both the title and the switch, so the tap reaches that
        // row's switch and not another row's.
        items.itemWith("Movimentos do cartão", R.id.manageNotificationsPushSwitch)!!.findViewById<SwitchCompat>(R.id.manageNotificationsPushSwitch).performClick()
        settle()
        assertEquals(false, definition("MOVEMENTS").bool("pushEnabled"))

        items.itemWith("Alerta de saldo baixo", R.id.manageNotificationsBalanceEditButton)!!.findViewById<View>(R.id.manageNotificationsBalanceEditButton).performClick()
        // The edit button starts the balance screen for a result; the test builds that screen
        // itself and hands its result back.
        val request = shadowOf(manage).nextStartedActivityForResult
        val balance = Robolectric.buildActivity(NotificationsBalanceScreen::class.java, request.intent).setup().get()
        settle()
        val values = balance.findViewById<RecyclerView>(R.id.notificationsBalanceRecyclerView)
        // The third value in the list is chosen; the check below expects it to be stored as 10.
        values.getChildAt(2).findViewById<RadioButton>(R.id.notificationBalanceRadioButton).performClick()
        balance.findViewById<View>(R.id.notificationsBalanceSaveButton).performClick()
        shadowOf(manage).receiveResult(request.intent, shadowOf(balance).resultCode, shadowOf(balance).resultIntent)
        settle()
        assertEquals(10.0, definition("LOW_BALANCE").str("customValue")!!.toDouble(), 0.0)
    }

    /**
     * The customer's stored definition with this name; first throws if none matches.
     */
    private fun definition(name: String) = ana().objs("_notificationDefinitions").first { it.str("name") == name }

    /** The innermost group that shows this text and holds the view with this id (a row of a list). */
    private fun View.itemWith(text: String, inner: Int): View? {
        // A view that is not a group, or a group with the text nowhere under it, gives null, which
        // prunes that branch.
        if (this !is ViewGroup || !texts(this).contains(text)) return null
        (0 until childCount).forEach { i -> getChildAt(i).itemWith(text, inner)?.let { return it } }
        // When no child qualified, this group is the innermost match if it holds the id. Example:
        // a list with rows A and B, where only B shows the text and holds the switch, returns B,
        // not the list.
        return takeIf { findViewById<View>(inner) != null }
    }

    /** The app settled, with the clock moved on past its navigation and transition delays. */
    private fun settle() = AppHost.settlePastDelays()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
