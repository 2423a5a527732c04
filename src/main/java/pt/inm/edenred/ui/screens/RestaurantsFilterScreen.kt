/*
 * Shows a filter form filled from the ShopsListRequestData, position and product passed in the
 * intent, and returns the edited filter as an activity result. On apply, the request data object
 * is changed in place and sent back with the chosen position and a Bundle of analytics params.
 * Closing from the toolbar, or applying without request data, returns no result. Location picks
 * come from SearchLocationRestaurantScreen through an activity-result launcher and are kept in
 * positionType until applied. Category and distance options are radio buttons built in code, whose
 * tags hold the values written back to the request.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import pt.inm.edenred.R
import pt.inm.edenred.entities.CardCategoryEnum
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.entities.SearchItemWrapper
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.http.mygon.entities.request.ShopsListRequestData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.singletons.LocationDistrictNameMap
import pt.inm.edenred.singletons.LocationNameTypeMap
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

/**
 * Filter of the restaurants list and map: search words, location, category, discounts only and
 * distance. RestaurantsListFragment opens it for a result; applying returns the changed request
 * data, the chosen position and the analytics params of the search.
 */
class RestaurantsFilterScreen : Screen() {

    companion object {
        /**
         * Key of the ShopsListRequestData in both the incoming intent and the result.
         */
        const val ARG_REQUEST_DATA_INTENT_EXTRA = "ARG_REQUEST_DATA_INTENT_EXTRA"
        const val POSITION_TYPE_INTENT_EXTRA = "POSITION_TYPE_INTENT_EXTRA"
        /**
         * Read only to fill the result_type analytics param; an absent extra gives null.
         */
        const val FROM_LIST_OR_MAP_VIEW_INTENT_EXTRA = "FROM_LIST_OR_MAP_VIEW_INTENT_EXTRA"
        /**
         * Key of the device position, which is used only when the current location is picked.
         */
        const val MY_POSITION_INTENT_EXTRA = "MY_POSITION_INTENT_EXTRA"
        /**
         * Key of the product whose productType chooses between the restaurant and flex category
         * lists.
         */
        const val PRODUCT_TYPE_RESPONSE_DATA = "PRODUCT_TYPE_RESPONSE_DATA"
        const val ANALYTICS_EVENT_INTENT_EXTRA = "ANALYTICS_EVENT_INTENT_EXTRA"

        // Category ids of ShopsListRequestData.categoryId, as RestaurantsListFragment reads them
        private const val CATEGORY_RESTAURANTS = 1
        private const val CATEGORY_STORES = 2
        private const val CATEGORY_EDUCATION = 3
        private const val CATEGORY_HEALTH = 4
        private const val CATEGORY_SOCIAL_HELP = 5

        // Radius values in km; the list fragment labels exactly these four
        private val RADIUSES = intArrayOf(1, 2, 5, 10)
    }

    /**
     * Taken from the intent; when it is null, applyFilters closes the screen without a result.
     */
    private var requestData: ShopsListRequestData? = null
    /**
     * Position shown on screen and returned on apply; each location pick replaces it.
     */
    private var positionType: PositionType? = null
    /**
     * Read only for the coordinates of a current-location pick.
     */
    private var myPosition: PositionType? = null

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val searchLocationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled result, or one without a search item, leaves the position unchanged.
            result.data?.getParcelableExtra<SearchItemWrapper>(SearchLocationRestaurantScreen.SEARCH_ITEM_INTENT_EXTRA)?.let {
                onSearchItemReceived(it)
            }
        }
    }

    override fun doInitializations() {
        requestData = intent.getParcelableExtra(ARG_REQUEST_DATA_INTENT_EXTRA)
        positionType = intent.getParcelableExtra(POSITION_TYPE_INTENT_EXTRA)
        myPosition = intent.getParcelableExtra(MY_POSITION_INTENT_EXTRA)

        findViewById<CustomToolbarView>(R.id.restaurantsFilterToolbarCustomView).apply {
            setTitle(StringsManager.getString("restaurant_filter_title"))
            // finish without setResult, so the caller gets RESULT_CANCELED and keeps its filters.
            setLeftIconListener { finish() }
        }

        findViewById<AppCompatTextView>(R.id.restaurantsFilterSearchLabel).text = StringsManager.getString("restaurant_filter_search_label")
        findViewById<AppCompatEditText>(R.id.restaurantsFilterSearchEditText).setText(requestData?.searchWords)

        findViewById<AppCompatTextView>(R.id.restaurantsFilterLocationLabel).text = StringsManager.getString("restaurant_filter_location_hint")
        findViewById<AppCompatTextView>(R.id.restaurantsFilterLocationTextView).setOnClickListener {
            searchLocationLauncher.launch(Intent(this, SearchLocationRestaurantScreen::class.java))
        }
        // Shows the name of the incoming position, or the hint when none was passed.
        updateLocationText()

        findViewById<AppCompatTextView>(R.id.restaurantsFilterCategoryLabel).text = StringsManager.getString("restaurant_filter_category")
        setupCategories()

        findViewById<AppCompatTextView>(R.id.restaurantsFilterDiscountsLabel).text = StringsManager.getString("restaurant_filter_discounts_title")
        findViewById<SwitchCompat>(R.id.restaurantsFilterDiscountSwitch).apply {
            text = StringsManager.getString("restaurant_filter_discount")
            // The switch stays off when requestData is null.
            isChecked = requestData?.onlyPromotions == true
        }

        findViewById<AppCompatTextView>(R.id.restaurantsFilterDistanceLabel).text = StringsManager.getString("restaurant_filter_distance")
        setupDistances()

        findViewById<AppCompatButton>(R.id.restaurantsFilterCleanButton).apply {
            text = StringsManager.getString("restaurant_filter_clean")
            setOnClickListener { cleanFilters() }
        }

        findViewById<AppCompatButton>(R.id.restaurantsFilterApplyButton).apply {
            text = StringsManager.getString("restaurant_filter_find_label")
            setOnClickListener { applyFilters() }
        }
    }

    /**
     * The restaurant card filters restaurants or stores; any other product filters the flex
     * categories. The first option, with no id, means all.
     */
    private fun setupCategories() {
        // With no product passed, product is null and the flex list is used.
        val product = intent.getParcelableExtra<CardCategoryResponseData>(PRODUCT_TYPE_RESPONSE_DATA)
        val options: List<Pair<Int?, String>> = if (product?.productType == CardCategoryEnum.RESTAURANT.value) {
            listOf(
                null to StringsManager.getString("restaurant_filter_all"),
                CATEGORY_RESTAURANTS to StringsManager.getString("restaurant_filter_restaurants"),
                CATEGORY_STORES to StringsManager.getString("restaurant_filter_stores")
            )
        } else {
            listOf(
                null to StringsManager.getString("flex_filter_all"),
                CATEGORY_EDUCATION to StringsManager.getString("flex_filter_education"),
                CATEGORY_HEALTH to StringsManager.getString("flex_filter_health"),
                CATEGORY_SOCIAL_HELP to StringsManager.getString("flex_filter_social_help")
            )
        }

        // The option whose id equals categoryId is checked, and a null categoryId checks the all
        // option; for example, categoryId 3 with the restaurant card matches no option, so none is
        // checked.
        val selected = requestData?.categoryId
        val radioGroup = findViewById<RadioGroup>(R.id.restaurantsFilterCategoryRadioGroup)
        options.forEach { (categoryId, title) ->
            addRadioButton(radioGroup, title, categoryId, categoryId == selected)
        }
    }

    private fun setupDistances() {
        // The titles pair with RADIUSES by index, so both must keep the same length and order: the
        // very short title is 1 km and the very long one 10 km.
        val titles = arrayOf(
            StringsManager.getString("restaurant_filter_very_short"),
            StringsManager.getString("restaurant_filter_short"),
            StringsManager.getString("restaurant_filter_long"),
            StringsManager.getString("restaurant_filter_very_long")
        )

        val radioGroup = findViewById<RadioGroup>(R.id.restaurantsFilterDistanceRadioGroup)
        // A radius outside 1, 2, 5 and 10, or a null one, leaves every distance unchecked, and
        // apply then sends null.
        RADIUSES.forEachIndexed { index, radius ->
            addRadioButton(radioGroup, titles[index], radius, radius == requestData?.radius)
        }
    }

    /**
     * The tag holds the option's value (null for the all category), which getCheckedValue reads
     * back; the button is added before check so the group can find it by id.
     */
    private fun addRadioButton(radioGroup: RadioGroup, title: String, value: Int?, checked: Boolean) {
        val radioButton = RadioButton(this).apply {
            id = View.generateViewId()
            text = title
            tag = value
        }
        radioGroup.addView(radioButton)
        if (checked) {
            radioGroup.check(radioButton.id)
        }
    }

    /**
     * Gives null when nothing is checked (id -1) or when the checked tag is null; the nullable
     * cast keeps a null tag from throwing.
     */
    private fun getCheckedValue(radioGroup: RadioGroup): Int? =
        radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.tag as Int?

    /**
     * A district has no coordinates of its own (the list takes them from its id); home, work and
     * the current location carry theirs.
     */
    private fun onSearchItemReceived(searchItem: SearchItemWrapper) {
        // For example, a district item with districtId 7 becomes (0.0, 0.0, ONLY_DISTRICT, 7), and
        // a missing districtId becomes 0.
        positionType = when (searchItem.type) {
            PositionType.ONLY_DISTRICT -> PositionType(0.0, 0.0, PositionType.ONLY_DISTRICT, searchItem.districtId ?: 0)
            // Uses the device coordinates passed in the intent, not the item's own; 0.0 when
            // myPosition was not passed.
            PositionType.ACTUAL_LOCATION -> PositionType(
                myPosition?.latitude ?: 0.0,
                myPosition?.longitude ?: 0.0,
                PositionType.ACTUAL_LOCATION
            )
            else -> PositionType(searchItem.latitude ?: 0.0, searchItem.longitude ?: 0.0, searchItem.type)
        }
        updateLocationText()
    }

    private fun updateLocationText() {
        val position = positionType
        // A district is named by its id; every other type is named after the type itself.
        findViewById<AppCompatTextView>(R.id.restaurantsFilterLocationTextView).text = when {
            position == null -> StringsManager.getString("restaurant_filter_location_hint")
            position.type == PositionType.ONLY_DISTRICT -> LocationDistrictNameMap.getDistrictName(position.districtId)
            else -> LocationNameTypeMap.MAP[position.type]
        }
    }

    /**
     * Clears the fields on screen; nothing is returned until the search is applied.
     */
    private fun cleanFilters() {
        findViewById<AppCompatEditText>(R.id.restaurantsFilterSearchEditText).setText(null)
        findViewById<SwitchCompat>(R.id.restaurantsFilterDiscountSwitch).isChecked = false
        // clearCheck unchecks the all option too, so applying right after sends null category and
        // radius, the same values the all option gives.
        findViewById<RadioGroup>(R.id.restaurantsFilterCategoryRadioGroup).clearCheck()
        findViewById<RadioGroup>(R.id.restaurantsFilterDistanceRadioGroup).clearCheck()
    }

    private fun applyFilters() {
        // Without request data there is nothing to return, so the screen closes as cancelled.
        val filter = requestData ?: run {
            finish()
            return
        }

        // Blank or whitespace-only text is sent as null.
        filter.searchWords = findViewById<AppCompatEditText>(R.id.restaurantsFilterSearchEditText).text
            ?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        filter.categoryId = getCheckedValue(findViewById(R.id.restaurantsFilterCategoryRadioGroup))
        filter.onlyPromotions = findViewById<SwitchCompat>(R.id.restaurantsFilterDiscountSwitch).isChecked
        filter.radius = getCheckedValue(findViewById(R.id.restaurantsFilterDistanceRadioGroup))

        // Every value is stored as a string, and missing values are stored as null under their
        // key.
        val analyticsParams = Bundle().apply {
            putString("result_type", intent.getStringExtra(FROM_LIST_OR_MAP_VIEW_INTENT_EXTRA))
            putString("search_words", filter.searchWords)
            putString("category_id", filter.categoryId?.toString())
            putString("only_promotions", filter.onlyPromotions.toString())
            putString("radius", filter.radius?.toString())
            // The type of the position being returned, or null if none was passed or picked.
            putString("location_type", positionType?.type?.toString())
        }

        val data = Intent().apply {
            putExtra(ARG_REQUEST_DATA_INTENT_EXTRA, filter)
            putExtra(POSITION_TYPE_INTENT_EXTRA, positionType)
            putExtra(ANALYTICS_EVENT_INTENT_EXTRA, analyticsParams)
        }
        // Returns the same request data object, now edited, along with the position, which is null
        // if none was passed or picked.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun isInAuthenticatedArea(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.screen_restaurants_filter
}
