package pt.inm.edenred.layouts

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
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
import pt.inm.edenred.AppHost.shownTexts
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.jobs.RestaurantJobsTest
import pt.inm.edenred.jobs.WalletJobSupport
import pt.inm.edenred.jobs.WalletJobSupport.pass
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.CampaignDetailsScreen
import pt.inm.edenred.ui.screens.RestaurantsFilterScreen
import standin.server.StandInServer

/**
 * Benefits and restaurants screens, read as a person sees them: each row or chip holds its texts inside the view that
 * takes the tap, a price sits in its panel, and a part the code shows only when there is something to show stays
 * hidden until then.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class, qualifiers = "w360dp-h1600dp")
class RestaurantScreensLayoutTest {

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun aBenefitRowHoldsItsTextsAndOnlyABenefitWithALinkShowsItsButton() {
        val main = WalletJobSupport.signedInMain()
        main.findViewById<View>(R.id.authenticatedMainBenefitsMenuButton).performClick()
        pass()

        // The texts are looked for inside the view that takes the tap, not the whole row. The tall
        // qualifiers keep every row laid out, since row() only scans attached children.
        val cinema = row(main.findViewById(R.id.benefitsRecyclerView), "Cinema a 5 €").findViewById<View>(R.id.benefitsItemClickableView)
        // The row's texts in tree order: the offer, the name, the description.
        assertEquals(listOf("Bilhete a 5 €", "Cinema a 5 €", "Bilhetes a preço reduzido."), shownTexts(cinema))
        cinema.performClick()
        pass()
        // A benefit without a link keeps the know-more button hidden.
        assertFalse(main.findViewById<View>(R.id.benefitsKnowMoreButton).isShown)

        main.findViewById<View>(R.id.dialogNegativeButton).performClick() // declines the PIN offer, which takes the back press first
        // Back to the benefits list for the second row.
        main.onBackPressed()
        pass()
        row(main.findViewById(R.id.benefitsRecyclerView), "20% no Restaurante O Prado").findViewById<View>(R.id.benefitsItemClickableView).performClick()
        pass()
        assertTrue(main.findViewById<View>(R.id.benefitsKnowMoreButton).isShown)
    }

    @Test
    fun restaurantRowsAndFilterChipsHoldTheirLabelsAndEveryChipShows() {
        // A RestaurantJobsTest instance is made only to reuse its way to the restaurants list.
        val main = RestaurantJobsTest().openRestaurantsList()
        val prado = row(main.findViewById(R.id.restaurantsListFoundRestaurantsRecyclerView), "Restaurante O Prado")
        assertTrue(shownTexts(prado.findViewById(R.id.restaurantsItemContainer)).contains("Restaurante O Prado"))

        val chips = main.findViewById<View>(R.id.restaurantsListFilterItemViewGroup).findViewById<RecyclerView>(R.id.filterItemViewGroupContainer)
        chips.getChildAt(0).findViewById<View>(R.id.filterItemViewParent).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val filter = AppHost.launch(RestaurantsFilterScreen::class.java, request.intent)
        filter.findViewById<EditText>(R.id.restaurantsFilterSearchEditText).setText("trattoria")
        filter.findViewById<View>(R.id.restaurantsFilterApplyButton).performClick()
        // The filter's result is handed back by hand, as the activities are not linked.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        pass()

        val labels = (0 until chips.childCount).map { shownTexts(chips.getChildAt(it).findViewById(R.id.filterItemViewParent)) }
        // The search text adds a second chip after the first one.
        assertEquals(2, labels.size)
        assertEquals(listOf("trattoria"), labels[1])
        // The first chip keeps its single label.
        assertEquals(1, labels[0].size)
    }

    @Test
    fun aCampaignsPricesSitInTheirPanelInTheRestaurantsDetailsAndInTheCampaignsOwnScreen() {
        val main = RestaurantJobsTest().openRestaurantsList()
        row(main.findViewById(R.id.restaurantsListFoundRestaurantsRecyclerView), "Restaurante O Prado")
            .findViewById<View>(R.id.restaurantsItemContainer).performClick()
        pass()

        // The prices are built with the app's own formatter, e.g. format("20", "EUR"), so the
        // expected text follows the strings table.
        val prices = listOf("20", "16").map { StringsManager.getString("discount_values_formatter").format(it, "EUR") }
        val campaign = main.findViewById<RecyclerView>(R.id.restaurantDetailDiscountsRecyclerView).getChildAt(0)
        assertEquals(prices, shownTexts(campaign.findViewById(R.id.campaignViewValueTextLayout)))

        campaign.performClick()
        // Campaign details start as a plain activity, not for a result.
        val details = AppHost.launch(CampaignDetailsScreen::class.java, shadowOf(main).nextStartedActivity)
        assertEquals(prices, shownTexts(details.findViewById(R.id.screenCampaignDetailsValueTextLayout)))
    }

    /** The row of a list that shows [text]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { shownTexts(it).contains(text) }
}
