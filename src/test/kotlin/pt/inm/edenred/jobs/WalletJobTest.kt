/*
 * Runs wallet card flows under Robolectric with EdenredApplication as the application, against
 * StandInServer. Some tests first append extra movements or recharges to card 103's store entry,
 * then sign in through WalletJobSupport and show the first wallet card. pass() runs between steps,
 * before views that depend on the step are read. filterFromTheTenthOfNovember plays the filter
 * screen by hand, because the screen started for result is only recorded and never run. It
 * launches that screen from the recorded intent, picks a date, applies it and hands the screen's
 * result back to the main screen through its shadow.
 */
package pt.inm.edenred.jobs

import android.content.Intent
import android.view.View
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import pt.inm.edenred.extensions.getSavedCardsResponseData
import pt.inm.edenred.jobs.WalletJobSupport.laidOut
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.jobs.WalletJobSupport.texts
import pt.inm.edenred.ui.fragments.authenticated.cards.walllet.WalletMovementsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.WalletCardConditionsScreen
import pt.inm.edenred.ui.screens.WalletMovementAndRechargesFilterScreen
import standin.server.StandInServer
import standin.server.arr
import standin.server.card
import standin.server.jsonOf

/** A wallet card's movements (all of them, filtered by date) and recharges, and the wallet product's conditions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class WalletJobTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /**
     * Twenty-two payments are appended to card 103's movements before sign-in, one per day; %02d
     * pads the day, so 5 becomes 05.
     */
    @Test
    fun allMovementsOpenFromTheOverviewAndFilterByDate() {
        // More movements than the overview shows, so it offers to see them all.
        val movements = StandInServer.store.cardById("103")!!.arr("_walletMovements")
        (1..22).forEach { day ->
            movements.add(jsonOf("amount" to -1.0, "availableAmount" to 400.0, "date" to "2026-10-%02dT12:00:00Z".format(day),
                "description" to "Cantina $day", "type" to "PAYMENT", "operationExternalId" to "OP-9$day"))
        }
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        val overview = main.findViewById<RecyclerView>(R.id.cardsMovementsRecyclerView)
        // Scrolling to the last row gives it a holder, and that row carries the see-more link.
        overview.scrollToPosition(overview.adapter!!.itemCount - 1)
        pass()
        overview.findViewHolderForAdapterPosition(overview.adapter!!.itemCount - 1)!!.itemView
            .findViewById<View>(R.id.cardMovementsItemSeeMore).performClick()
        pass()
        assertTrue(texts(main.findViewById(R.id.walletMovementsRecyclerView)).contains("Colégio São João"))

        // The filter: from 10/11/2026 on.
        main.findViewById<View>(R.id.walletMovementsListToolbar).findViewById<View>(R.id.toolbarCustomViewFrameLayout).performClick()
        filterFromTheTenthOfNovember(main)

        // Only entries from the chosen start date on remain; the seeded payment of day 5 falls
        // before it, and the entry with text "Carregamento" is gone too.
        val shown = texts(laidOut(main.findViewById(R.id.walletMovementsRecyclerView)))
        assertTrue(shown.contains("Colégio São João"))
        assertFalse(shown.contains("Carregamento"))
        assertFalse(shown.contains("Cantina 5"))
    }

    /** The filter screen the list just started: from 10/11/2026 on, applied, its result handed back to the list. */
    private fun filterFromTheTenthOfNovember(main: AuthenticatedMainScreen) {
        // Robolectric only records the activity started for result, so the filter screen is
        // launched here from its intent.
        val filterIntent = shadowOf(main).nextStartedActivityForResult
        val filter = AppHost.launch(WalletMovementAndRechargesFilterScreen::class.java, filterIntent.intent)
        filter.findViewById<View>(R.id.screenWalletStartDateInformationView).performClick()
        pass()
        // DatePicker months count from zero, so the month argument 10 is the one the screens show
        // as 11.
        filter.findViewById<DatePicker>(R.id.dialogCustomDatePicker).updateDate(2026, 10, 10)
        filter.findViewById<View>(R.id.dialogPositiveButton).performClick()
        // The result button sets the filter screen's result code and intent, which are read just
        // below from its shadow.
        filter.findViewById<View>(R.id.restaurantsFilterResultButton).performClick()
        // Delivering the result with the same intent lets the main screen route it to the list
        // that asked for it.
        shadowOf(main).receiveResult(filterIntent.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        pass()
    }

    @Test
    fun rechargesShowOnTheCardDetails() {
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        WalletJobSupport.openCardDetails(main)
        // Page 1 of the details pager is the recharges page.
        main.findViewById<ViewPager>(R.id.cardDetailsViewPager).currentItem = 1
        pass()

        val shown = texts(main.findViewById(R.id.walletCardRechargesRecyclerView))
        // Passing the texts as the failure message lists everything that was shown; amounts use a
        // decimal comma.
        assertTrue(shown.toString(), shown.any { it.contains("520,00") })
        assertTrue(shown.toString(), shown.any { it.contains("400,00") })
    }

    @Test
    fun aWalletCardWithoutProductDetailsShowsItsMovementsRechargesAndPaymentProfiles() {
        // The card's productDetails are removed before sign-in, so the app receives card 103
        // without them.
        StandInServer.store.cardById("103")!!.card().remove("productDetails")
        val main = WalletJobSupport.signedInMain()
        // The movements list is opened straight from the saved card data; first() throws if card
        // 103 is not saved.
        main.navigate(WalletMovementsFragment.newInstance(main.getSavedCardsResponseData()!!.first { it.id == "103" }))
        pass()
        assertTrue(texts(main.findViewById(R.id.walletMovementsRecyclerView)).contains("Colégio São João"))
        // Going back returns to the overview, so the same activity can open the card details next.
        main.onBackPressed()
        pass()

        WalletJobSupport.showFirstWalletCard(main)
        WalletJobSupport.openCardDetails(main)
        val pages = main.findViewById<ViewPager>(R.id.cardDetailsViewPager)
        // Pages 1 and 2 of the details pager hold the recharges and the payment profiles.
        pages.currentItem = 1
        pass()
        assertTrue(texts(main.findViewById(R.id.walletCardRechargesRecyclerView)).any { it.contains("520,00") })
        pages.currentItem = 2
        pass()
        assertTrue(texts(main.findViewById(R.id.paymentProfilesRecyclerView)).contains("Colégio São João"))
    }

    @Test
    fun theRechargesFilterAppliesAndOpensAgainWithTheDateChosen() {
        val recharges = StandInServer.store.cardById("103")!!.arr("_recharges")
        (1..22).forEach { day -> recharges.add(jsonOf("availableAmount" to 1.0, "amount" to 1.0, "date" to "2026-10-%02dT08:00:00Z".format(day))) }
        val main = WalletJobSupport.signedInMain()
        WalletJobSupport.showFirstWalletCard(main)
        WalletJobSupport.openCardDetails(main)
        main.findViewById<ViewPager>(R.id.cardDetailsViewPager).currentItem = 1
        pass()
        val page = main.findViewById<RecyclerView>(R.id.walletCardRechargesRecyclerView)
        page.scrollToPosition(page.adapter!!.itemCount - 1)
        pass()
        page.findViewHolderForAdapterPosition(page.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.walletRechargesItemSeeMore).performClick()
        pass()

        // The same filter button is used twice, first to apply the filter and then to reopen the
        // filter screen.
        val filterButton = main.findViewById<View>(R.id.walletRechargesListToolbar).findViewById<View>(R.id.toolbarCustomViewFrameLayout)
        filterButton.performClick()
        filterFromTheTenthOfNovember(main)

        filterButton.performClick()
        // The reopened filter screen must preset the start date that was chosen before.
        val again = AppHost.launch(WalletMovementAndRechargesFilterScreen::class.java, shadowOf(main).nextStartedActivityForResult.intent)
        assertTrue(texts(again.findViewById(R.id.screenWalletStartDateInformationView)).contains("10/11/2026"))
    }

    @Test
    fun conditionsOfTheWalletProductShow() {
        AppHost.signIn()
        // The conditions screen is opened directly, with only the wallet card type "STUDENT" as
        // its extra.
        val conditions = AppHost.launch(WalletCardConditionsScreen::class.java,
            Intent().putExtra(WalletCardConditionsScreen.WALLET_CARD_TYPE, "STUDENT"))

        val shown = texts(conditions.findViewById(R.id.cardConditionPageRecyclerView))
        // Exactly one condition text is shown, and it opens with the title of the wallet product.
        assertEquals(1, shown.size)
        assertTrue(shown.single().startsWith("Condições do cheque Ensino"))
    }
}
