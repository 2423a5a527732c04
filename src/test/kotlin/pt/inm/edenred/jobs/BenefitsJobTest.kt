/*
 * Robolectric test that signs in through WalletJobSupport, opens the benefits list from the main
 * screen's menu and then the first benefit's details, checking the texts shown against what
 * StandInServer serves. After each tap, pass() runs before anything is read from the screen.
 */
package pt.inm.edenred.jobs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.jobs.WalletJobSupport.texts
import standin.server.StandInServer

/** The benefits list from the main API, and a benefit's details opened from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class BenefitsJobTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun benefitsListOpensABenefitsDetails() {
        val main = WalletJobSupport.signedInMain()

        main.findViewById<View>(R.id.authenticatedMainBenefitsMenuButton).performClick()
        pass()
        val list = main.findViewById<RecyclerView>(R.id.benefitsRecyclerView)
        // texts gathers every shown string of the list, so only the presence of both titles is
        // checked, not their order.
        assertTrue(texts(list).containsAll(listOf("20% no Restaurante O Prado", "Cinema a 5 €")))

        // Row 0 is the benefit whose title the details page must show next.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.benefitsItemClickableView).performClick()
        pass()
        assertTrue(texts(main.findViewById(R.id.benefitsDetailContainerView)).contains("20% no Restaurante O Prado"))
        // Expiry line and button label are compared as whole strings, so any change in wording or
        // date format fails the test.
        assertTrue(texts(main.findViewById(R.id.benefitDetailExpiringDateInformationView)).contains("Válido até 31/12/2026"))
        assertEquals("Ver a vantagem", main.findViewById<TextView>(R.id.benefitsKnowMoreButton).text.toString())
    }
}
