/*
 * Exercises the profile screen and the user photo against StandInServer. Each test starts from a
 * signed-in AuthenticatedMainScreen built in signIn. openProfile reaches the profile through the
 * "more options" list. Tests then change fields or pick a photo, call settle, and compare what the
 * server holds. settle alternates AppHost.settle with a 600 ms push of the main looper's clock, so
 * delayed UI work runs before the checks.
 */
package pt.inm.edenred.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import org.robolectric.shadows.ShadowDialog
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.helpers.getUserPhotoFile
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.SplashScreen
import standin.server.StandInServer
import standin.server.customer
import standin.server.str
import java.io.File
import java.time.Duration
import java.util.Base64

/** The profile (shown, edited, saved) and the user photo (fetched after sign-in, chosen from the gallery and uploaded). */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class ProfileJobsTest {

    private lateinit var main: AuthenticatedMainScreen

    @Before
    fun signIn() {
        // The server starts before the splash, and the splash runs before sign-in, so the app's
        // setup is done when the main screen is built.
        StandInServer.start()
        AppHost.launch(SplashScreen::class.java)
        // setup() takes the activity through create, start and resume with the sign-in intent.
        main = Robolectric.buildActivity(AuthenticatedMainScreen::class.java, AppHost.signIn()).setup().get()
        settle()
    }

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Ana's customer record in the server store; the !! fails the test if she is not there.
     */
    private fun ana() = StandInServer.store.customerByEmail("ana.silva@example.com")!!

    @Test
    fun theProfileShowsTheCustomerAndSavesAnEditAndTheUserPhotoIsFetched() {
        // Signing in fetched the user's photo from the server into the photo file the profile shows
        assertTrue(getUserPhotoFile().length() > 0)

        openProfile()
        // The name and e-mail fields are filled from the customer record on the server.
        assertEquals("Ana Silva", main.findViewById<EditText>(R.id.profileNameEditText).text.toString())
        assertEquals("ana.silva@example.com", main.findViewById<TextView>(R.id.profileEmailTextView).text.toString())

        main.findViewById<EditText>(R.id.profileNameEditText).setText("Ana Sofia Silva")
        main.findViewById<View>(R.id.profileSaveButton).performClick()
        settle()
        // The edited name reached the server's copy of the customer, not just the screen.
        assertEquals("Ana Sofia Silva", ana().customer().str("name"))
    }

    @Test
    fun aPhotoChosenFromTheGalleryIsStoredAndUploaded() {
        openProfile()
        // Tapping the photo opens a sheet of photo options.
        main.findViewById<View>(R.id.profilePhotoImageView).performClick()
        settle()
        // "Choose from gallery" in the photo sheet; the gallery hands back a picked image as Android would
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.bottomSheetOptionsRecyclerView).getChildAt(1).performClick()
        val picked = File(main.cacheDir, "picked.png")
        // A real 40×30 PNG is written to the cache, so the Uri handed back points to a file that
        // decodes as an image.
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the result to the activity for the intent the screen started for result, with
        // RESULT_OK and the picked file's Uri, as a gallery answer would arrive.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()

        // The photo stored as the user photo file is what the server now holds for Ana, and the profile says so
        assertEquals(getUserPhotoFile().readBytes().toList(), Base64.getDecoder().decode(ana().str("_photo")).toList())
        assertEquals("Fotografia atualizada", main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    private fun openProfile() {
        main.findViewById<View>(R.id.authenticatedMainMoreOptionsMenuButton).performClick()
        settle()
        // Row 0 of the "more options" list opens the profile.
        main.findViewById<RecyclerView>(R.id.moreOptionList).getChildAt(0).performClick()
        settle()
    }

    private fun settle() {
        // The first settle handles pending work, idleFor runs tasks posted with delays of up to
        // 600 ms, and the last settle handles whatever those tasks started.
        AppHost.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AppHost.settle()
    }
}
