/*
 * Drives the restaurants tab of the signed-in main screen through list, map, details, filter and
 * suggestion flows, against StandInServer and MapsStandIn. openRestaurantsList grants location,
 * fixes the device at one point, signs in and opens the meal card's shops, and every test starts
 * there. Screens the app opens for a result are built by hand from the intent it started. Their
 * result is passed back with receiveResult, as applyFilter does. pass advances the main looper by
 * one second between steps so transitions finish. views, texts, itemWithText and itemWithId search
 * the view trees and RecyclerView children on screen to find items and read what they display.
 */
package pt.inm.edenred.jobs

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.http.mygon.entities.request.MyGonBookingQueryStringArgs
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.fragments.authenticated.RestaurantDetailsFragment
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.MyGonBookingScreen
import pt.inm.edenred.ui.screens.RestaurantScheduleScreen
import pt.inm.edenred.ui.screens.RestaurantsFilterScreen
import pt.inm.edenred.ui.screens.SearchLocationRestaurantScreen
import pt.inm.edenred.ui.screens.SplashScreen
import pt.inm.edenred.views.CustomInputView
import standin.playservices.MapsStandIn
import standin.server.StandInServer
import java.time.Duration

/**
 * The restaurants list and map for the meal card and its filter (a district picked in the location search,
 * search words), a restaurant's details (schedule, distance, campaigns, booking) and a suggested restaurant, from the
 * restaurants tab of the signed-in main screen. The host has location on and permitted and a last known location, but
 * no Google Play services: the map and the fused location client run on their stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class, qualifiers = "w360dp-h1600dp")
class RestaurantJobsTest {

    /** Starts the stand-in server, waiting while another run on this machine holds its port. */
    @Before
    fun startServer() {
        // Gives up after 300,000 ms (five minutes) of trying to bind.
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                // A successful start returns from the method, and that ends the loop.
                return StandInServer.start()
            } catch (e: java.net.BindException) {
                // After the deadline the last BindException is rethrown and the test fails. Before
                // it, the start is tried again every 500 ms.
                if (System.currentTimeMillis() > deadline) throw e
                Thread.sleep(500)
            }
        }
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun restaurantsListAndMapShowTheShopsAroundTheDevicesLocation() {
        val main = openRestaurantsList()

        val list = main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
        assertTrue(texts(list).containsAll(listOf("Trattoria Bella", "Pastelaria Benard", "Restaurante O Prado")))
        // The map most recently created; its camera must sit on the simulated device location set
        // in openRestaurantsList, within 1e-6 degrees.
        val map = MapsStandIn.maps.last()
        assertEquals(38.7112, map.camera.target.latitude, 1e-6)
        assertEquals(-9.1365, map.camera.target.longitude, 1e-6)
        assertTrue(map.markers.isNotEmpty())
    }

    @Test
    fun restaurantDetailsShowScheduleDistanceAndCampaignsAndOpenTheBooking() {
        val main = openRestaurantsList()
        val list = main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
        // The click goes to the container view inside the row, which is the view that opens the
        // details.
        itemWithText(list, "Restaurante O Prado").findViewById<View>(R.id.restaurantsItemContainer).performClick()
        pass()

        assertEquals("Restaurante O Prado", main.findViewById<TextView>(R.id.restaurantDetailNameTextView).text.toString())
        // Wi-Fi and terrace, with the Wi-Fi icon first.
        val characteristics = main.findViewById<RecyclerView>(R.id.restaurantDetailCharacteristicsRecyclerView)
        // The restaurant has exactly two characteristics.
        assertEquals(2, characteristics.adapter!!.itemCount)
        val firstIcon = characteristics.getChildAt(0).findViewById<ImageView>(R.id.restaurantDetailCharacteristicItemImageView).drawable
        // Checks which drawable resource the first icon was made from, so the Wi-Fi icon must be
        // in position 0.
        assertEquals(R.drawable.ic_char_wifi, shadowOf(firstIcon).createdFromResId)
        main.findViewById<View>(R.id.restaurantDetailScheduleButtonTextView).performClick()
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // check reads a different start.
        assertEquals(RestaurantScheduleScreen::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.fragmentRestaurantDetailsDistanceTimeBtn).performClick()
        pass()
        // The walking and driving times appear only after the distance button is pressed, and each
        // ends in "min".
        assertTrue(main.findViewById<TextView>(R.id.restaurantDetailTimeWalkingTextView).text.endsWith("min"))
        assertTrue(main.findViewById<TextView>(R.id.restaurantDetailTimeDrivingTextView).text.endsWith("min"))

        val campaigns = main.findViewById<RecyclerView>(R.id.restaurantDetailDiscountsRecyclerView)
        // The first campaign's view holder; the !! fails if the campaign list has not laid out
        // position 0.
        campaigns.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.campaignViewReservationButton).performClick()
        pass()
        val booking = shadowOf(main).nextStartedActivity
        assertEquals(MyGonBookingScreen::class.java.name, booking.component!!.className)
        // The booking screen gets its arguments as a parcelable under "ARGS_MYGON_BOOKING", with
        // the shop's id "1001" and a non-empty token.
        val args = booking.getParcelableExtra<MyGonBookingQueryStringArgs>("ARGS_MYGON_BOOKING")!!
        assertEquals("1001", args.shopId)
        assertTrue(!args.token.isNullOrEmpty())
    }

    /** Each shop the list shows opens its details. */
    @Test
    fun eachListedShopsDetailsOpen() {
        val main = openRestaurantsList()
        val list = main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
        for (name in listOf("Restaurante O Prado", "Trattoria Bella", "Pastelaria Benard")) {
            itemWithText(list, name).findViewById<View>(R.id.restaurantsItemContainer).performClick()
            pass()
            // The last details fragment is taken, because the fragment manager can still list
            // fragments from earlier rounds of the loop.
            val details = main.supportFragmentManager.fragments.filterIsInstance<RestaurantDetailsFragment>().last()
            assertEquals(name, details.requireView().findViewById<TextView>(R.id.restaurantDetailNameTextView).text.toString())
            // Going back returns to the list, so the next shop's row can be found and clicked.
            main.onBackPressed()
            pass()
        }
    }

    @Test
    fun theFilterWithAPickedDistrictNarrowsTheListToTheSearchWords() {
        val main = openRestaurantsList()
        applyFilter(main) { filter ->
            filter.findViewById<View>(R.id.restaurantsFilterLocationTextView).performClick()
            // The location search is started for a result. Robolectric does not run that activity
            // itself, so the test builds it from the recorded intent.
            val locationRequest = shadowOf(filter).nextStartedActivityForResult
            val location = Robolectric.buildActivity(SearchLocationRestaurantScreen::class.java, locationRequest.intent).setup().get()
            pass()
            // A partial word is enough for the search to list "Lisboa".
            location.findViewById<EditText>(R.id.searchLocationRestaurantEditText).setText("lisb")
            pass()
            itemWithText(location.findViewById(R.id.searchLocationRecyclerView), "Lisboa").performClick()
            // The location screen's result code and intent are handed back to the filter, as if
            // the search screen had finished.
            shadowOf(filter).receiveResult(locationRequest.intent, shadowOf(location).resultCode, shadowOf(location).resultIntent)
            filter.findViewById<EditText>(R.id.restaurantsFilterSearchEditText).setText("trattoria")
        }

        val shown = texts(main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView))
        // The search words keep Trattoria Bella and drop Pastelaria Benard.
        assertTrue(shown.contains("Trattoria Bella") && !shown.contains("Pastelaria Benard"))
        assertTrue(texts(main.findViewById(R.id.restaurantsListFilterItemViewGroup)).any { it.contains("Lisboa") })
        // The map camera has moved away from the device's 38.7112 latitude to the picked district.
        assertEquals(38.722466, MapsStandIn.maps.last().camera.target.latitude, 1e-6)
    }

    @Test
    fun theDistanceChosenInTheFilterLeavesOutFartherShopsAndShowsOnItsChip() {
        val main = openRestaurantsList()
        // Read from StringsManager instead of hard-coded, so the match uses the same text the
        // radio option shows.
        val near = StringsManager.getString("restaurant_filter_short")
        applyFilter(main) { filter ->
            views(filter.findViewById(R.id.restaurantsFilterDistanceRadioGroup)).first { it is TextView && it.text == near }.performClick()
        }

        // Trattoria Bella is 2.2 km from the device; "short" is the 2 km option.
        val shown = texts(main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView))
        assertTrue(shown.contains("Restaurante O Prado") && !shown.contains("Trattoria Bella"))
        // The distance chip comes after the location's: the chip row is scrolled to it.
        val chips = views(main.findViewById(R.id.restaurantsListFilterItemViewGroup)).filterIsInstance<RecyclerView>().single()
        // A RecyclerView only holds the children it has laid out, so the chip row is scrolled to
        // its last item before its texts are read.
        chips.scrollToPosition(chips.adapter!!.itemCount - 1)
        pass()
        // The chip's text is the distance format string filled with the chosen option.
        val chip = StringsManager.getString("restaurant_list_filter_distance_format").format(near)
        assertTrue(texts(chips).contains(chip))

        // Closing the chip brings the farther shop back, still measured from the device.
        itemWithText(chips, chip).findViewById<View>(R.id.filterItemViewRightIcon).performClick()
        pass()
        val list = main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
        // Once the chip is gone, the row shows the distance 2.2 km.
        assertTrue(texts(itemWithText(list, "Trattoria Bella")).contains("2.2 km"))
    }

    @Test
    fun aSuggestedRestaurantReachesTheServer() {
        val main = openRestaurantsList()
        val list = main.findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
        // The suggestion entry is the list row that holds suggestRestaurantItemContainer.
        itemWithId(list, R.id.suggestRestaurantItemContainer).performClick()
        pass()

        AppHost.type(main, R.id.suggestNewRestaurantName, "Tasca do Zé")
        AppHost.type(main, R.id.suggestNewRestaurantAddressStreet, "Rua da Rosa 10")
        AppHost.type(main, R.id.suggestNewRestaurantAddressLocal, "Lisboa")
        // The zip code is set through the CustomInputView's editText directly, not through
        // AppHost.type.
        main.findViewById<CustomInputView>(R.id.suggestNewRestaurantAddressZipCode).editText.setText("1200-385")
        AppHost.type(main, R.id.suggestNewRestaurantPhoneNumber, "213456789")
        val category = main.findViewById<View>(R.id.suggestNewRestaurantCategoryDropDownView)
        // The category dropdown shows its right-hand image before it is opened.
        assertTrue(category.findViewById<View>(R.id.dropDownItemViewRightImage).isShown)
        category.performClick()
        pass()
        // The category options appear in the application's latest popup window, not in the
        // activity's own layout.
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.dropDownPopUpRecyclerView)
        itemWithText(options, "Restaurantes").performClick()
        main.findViewById<View>(R.id.dialogPositiveButton).performClick()
        pass()

        // The newest entry of the store's "suggestions" array is the one just sent.
        val suggestion = StandInServer.store.array("suggestions").last().asJsonObject
        assertEquals("Tasca do Zé", suggestion.get("name").asString)
        // Picking "Restaurantes" sends categoryId "11".
        assertEquals("11", suggestion.get("categoryId").asString)
        // The success message is searched for across the whole window, wherever it is shown.
        assertTrue(texts(main.window.decorView).contains(StringsManager.getString("establishment_suggested_success_msg")))
    }

    /** Starts the app (its splash seeds the display texts), signs in, opens the restaurants tab and the meal card's shops. */
    fun openRestaurantsList(): AuthenticatedMainScreen {
        val app = RuntimeEnvironment.getApplication()
        // The fine-location permission is granted and the GPS provider is turned on before any
        // screen starts, so the app can read the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // The simulated fix is at 38.7112, -9.1365 and carries the current time. The list and
            // map tests check the map camera against this point.
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 38.7112; longitude = -9.1365; time = System.currentTimeMillis() })
        }
        AppHost.launch(SplashScreen::class.java)
        val main = AppHost.launch(AuthenticatedMainScreen::class.java, AppHost.signIn())
        pass()
        main.findViewById<View>(R.id.authenticatedMainRestaurantsMenuButton).performClick()
        pass()
        // "Refeição" is the card category whose shops the tests need.
        itemWithText(main.findViewById(R.id.cardCategoriesRecyclerView), "Refeição").performClick()
        pass()
        return main
    }

    /** Opens the filter from the list's toolbar, lets [choose] set it, applies it and hands the result to the list. */
    private fun applyFilter(main: AuthenticatedMainScreen, choose: (RestaurantsFilterScreen) -> Unit) {
        // The filter button is found by its text anywhere in the window, then clicked.
        views(main.window.decorView).first { it is TextView && it.text == StringsManager.getString("restaurant_filters_toolbar_button") }.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        // The filter screen is built from the intent the main screen started for a result, so it
        // gets the same extras.
        val filter = Robolectric.buildActivity(RestaurantsFilterScreen::class.java, request.intent).setup().get()
        choose(filter)
        filter.findViewById<View>(R.id.restaurantsFilterApplyButton).performClick()
        // The filter's result code and intent are passed back to the main screen, which then
        // refreshes the list.
        shadowOf(main).receiveResult(request.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        pass()
    }

    /** Lets the screen transitions' delays pass (the main looper's clock only moves when told), then settles. */
    private fun pass() {
        // One second is enough for the screen transitions' delays. Without it, later clicks would
        // land on screens that have not finished changing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.settle()
    }

    /**
     * Only children attached to the list are searched. first() throws NoSuchElementException when
     * no row contains the text.
     */
    private fun itemWithText(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    /**
     * Returns the first attached row that contains a view with this id, and throws if no row does.
     */
    private fun itemWithId(list: RecyclerView, id: Int): View =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }.first()

    /**
     * Visits the tree depth-first, with each parent listed before its children and children in
     * index order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Every TextView at any depth, including subclasses such as buttons and edit texts, as plain
     * strings.
     */
    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
