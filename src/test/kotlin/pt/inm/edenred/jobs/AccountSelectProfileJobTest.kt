/*
 * Robolectric test of SelectProfileScreen, opened with a card and the name of its current profile
 * as extras after a sign-in against StandInServer. It lays out the profile list, checks the single
 * row and its current-profile mark, then taps the row and reads the chosen profile back from the
 * screen's result.
 */
package pt.inm.edenred.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.ui.screens.SelectProfileScreen
import standin.server.StandInServer

/** Select a payment profile for a card payment (SelectProfileScreen, opened as pay step one opens it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class AccountSelectProfileJobTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun theCardsProfilesAreListedWithTheCurrentOneMarkedAndTheTappedOneReturned() {
        // Signs in with AppHost's default account before the screen is launched.
        AppHost.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), SelectProfileScreen::class.java)
            .putExtra("SELECTED_CARD", CardModelResponseData(id = "103", productDetails = "STUDENT"))
            .putExtra("SELECTED_PROFILE", "Colégio São João")

        val screen = AppHost.launch(SelectProfileScreen::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.selectProfileScreenRecyclerView)
        // Laid out by hand so that the row at position 0 exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Colégio São João", row.findViewById<TextView>(R.id.profileItemTitle).text.toString())
        // The visible icon marks this row as the current profile, the one named by the
        // SELECTED_PROFILE extra.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.profileItemIcon).visibility)
        // Tapping the row sets RESULT_OK with the chosen PaymentProfile under SELECT_PROFILE_ITEM.
        row.findViewById<View>(R.id.profileItem).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned profile is identified by the merchantAccount it carries in the server's
        // data.
        assertEquals("PT50000201231234567890154",
            shadowOf(screen).resultIntent.getParcelableExtra<PaymentProfile>("SELECT_PROFILE_ITEM")!!.merchantAccount)
    }
}
