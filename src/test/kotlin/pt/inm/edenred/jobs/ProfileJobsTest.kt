package pt.inm.edenred.jobs

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import pt.inm.edenred.helpers.getUserPhotoFile
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import standin.server.StandInServer
import standin.server.customer
import standin.server.str
import java.time.Duration

/** Job 27: the profile (shown, edited, saved) and the user photo (fetched after sign-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class ProfileJobsTest {

    private lateinit var main: AuthenticatedMainScreen

    @Before
    fun signIn() {
        StandInServer.start()
        main = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup().get()
        settle()
    }

    @After
    fun stopServer() = StandInServer.stop()

    private fun ana() = StandInServer.store.customerByEmail("ana.silva@example.com")!!

    @Test
    fun theProfileShowsTheCustomerAndSavesAnEditAndTheUserPhotoIsFetched() {
        // Signing in fetched the user's photo from the server into the photo file the profile shows
        assertTrue(getUserPhotoFile().length() > 0)

        main.findViewById<View>(R.id.authenticatedMainMoreOptionsMenuButton).performClick()
        settle()
        main.findViewById<RecyclerView>(R.id.moreOptionList).getChildAt(0).performClick()
        settle()
        assertEquals("Ana Silva", main.findViewById<EditText>(R.id.profileNameEditText).text.toString())
        assertEquals("ana.silva@example.com", main.findViewById<TextView>(R.id.profileEmailTextView).text.toString())

        main.findViewById<EditText>(R.id.profileNameEditText).setText("Ana Sofia Silva")
        main.findViewById<View>(R.id.profileSaveButton).performClick()
        settle()
        assertEquals("Ana Sofia Silva", ana().customer().str("name"))
    }

    private fun settle() {
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AppHost.settle()
    }
}
