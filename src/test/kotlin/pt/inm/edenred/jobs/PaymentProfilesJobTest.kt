/*
 * Follows the one profile of wallet card 103 from the card details list through an edit and a
 * delete, against StandInServer. chooseOption opens the first row's options sheet, finds it in the
 * fragment manager by its tag, and taps an option by position. The edit screen is built from the
 * intent the main screen started, and its result is handed back. Each change is checked in the
 * server's store through profiles.
 */
package pt.inm.edenred.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.jobs.WalletJobSupport.texts
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.EditPaymentProfileScreen
import standin.server.StandInServer
import standin.server.objs
import standin.server.str

/** A wallet card's payment profiles, listed on its details, edited and deleted through the options sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class PaymentProfilesJobTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Read fresh from the store on each call, so it shows edits and deletes.
     */
    private fun profiles() = StandInServer.store.cardById("103")!!.objs("_paymentProfiles")

    /** Opens the options sheet of the first profile in the list and taps its option at [index] (pay, -, edit, -, delete). */
    private fun chooseOption(main: AuthenticatedMainScreen, index: Int) {
        val list = main.findViewById<RecyclerView>(R.id.paymentProfilesRecyclerView)
        // findViewHolderForAdapterPosition(0) needs the first row to be bound; the !! fails the
        // test if it is not.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.paymentProfilesMoreOptionsImageView).performClick()
        pass()
        // The sheet is looked up by the tag it is shown under; the cast fails if nothing is found
        // under that tag.
        val sheet = main.supportFragmentManager.findFragmentByTag("logTag") as DialogFragment
        sheet.requireView().findViewById<ViewGroup>(R.id.cardOptionsBottomSheetContainer).getChildAt(index).performClick()
        pass()
    }

    @Test
    fun profilesAreListedEditedAndDeleted() {
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        WalletJobSupport.openCardDetails(main)
        // Page 2 of the details pager is the payment profiles list.
        main.findViewById<ViewPager>(R.id.cardDetailsViewPager).currentItem = 2
        pass()
        assertTrue(texts(main.findViewById(R.id.paymentProfilesRecyclerView)).contains("Colégio São João"))

        // Edit: the options sheet opens the edit screen; the new description is saved after the confirmation.
        chooseOption(main, 2)
        val editIntent = shadowOf(main).nextStartedActivityForResult.intent
        val edit = AppHost.launch(EditPaymentProfileScreen::class.java, editIntent)
        edit.findViewById<View>(R.id.editPaymentProfileStudentNumberEdit).let { field ->
            (field as? EditText ?: firstEditText(field as ViewGroup)).setText("Aluno 4512")
        }
        edit.findViewById<View>(R.id.editPaymentProfileSaveButton).performClick()
        pass()
        // Saving asks for confirmation, and the positive button confirms it.
        edit.findViewById<View>(R.id.dialogPositiveButton).performClick()
        pass()
        assertTrue(edit.isFinishing)
        assertEquals("Aluno 4512", profiles().single().str("description"))
        shadowOf(main).receiveResult(editIntent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        pass()
        assertTrue(texts(main.findViewById(R.id.paymentProfilesRecyclerView)).contains("Aluno 4512"))

        // Delete: confirmed in the dialog, gone from the server.
        chooseOption(main, 4)
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        pass()
        // The card had one profile, so none are left.
        assertEquals(0, profiles().size)
    }

    /**
     * Searches depth first in child order: an EditText is taken at once, and a group is searched
     * and gives null through runCatching when it holds none, so the search moves on. At the top
     * level, firstNotNullOf throws NoSuchElementException if nothing is found.
     */
    private fun firstEditText(group: ViewGroup): EditText = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOf { it as? EditText ?: (it as? ViewGroup)?.let { inner -> runCatching { firstEditText(inner) }.getOrNull() } }
}
