/*
 * Shows nearby establishments for a chosen card product as a paged list and as a clustered map,
 * and lets the user filter the results and suggest a new establishment. Each search starts from a
 * position: the current location, the work or home coordinates, a district, or the map centre.
 * setupRequest or the filter screen's result fills requestData;
 * prepareCenterMapInPositionAndExecuteListRequest then resolves the position and place name,
 * centerMapInPositionAndExecuteListRequest copies the filters into queryStringArgs, and
 * executeListRequest hands them to the presenter. onRequestRestaurantsListSuccess fills the list
 * adapter, rebuilds the map markers and updates the counters and empty states. The steps share
 * mutable state (requestData, queryStringArgs and the pending and last requested positions), and
 * the first search only starts once onMapReady has run.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ViewSwitcher
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.uiThread
import pt.inm.bancabc.helpers.InfiniteScrollListener
import pt.inm.edenred.R
import pt.inm.edenred.adapters.ProductTypeDropDownAdapter
import pt.inm.edenred.adapters.RestaurantCategoriesAdapter
import pt.inm.edenred.adapters.RestaurantsListAdapter
import pt.inm.edenred.constants.AnalyticsRestaurantResultTypes
import pt.inm.edenred.entities.CardCategoryEnum
import pt.inm.edenred.entities.DialogInfo
import pt.inm.edenred.entities.FilterItem
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.entities.ProductCategoryAndSubCategory
import pt.inm.edenred.entities.ToolbarOption
import pt.inm.edenred.entities.emptystate.EmptyStateConfig
import pt.inm.edenred.entities.field.InputViewField
import pt.inm.edenred.extensions.checkLocationPermission
import pt.inm.edenred.extensions.getDimensionPixelSize
import pt.inm.edenred.extensions.getFormatterPhoneNumber
import pt.inm.edenred.extensions.getFormatterZipCode
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.smoothScrollToView
import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.EstablishmentCategoriesHelper
import pt.inm.edenred.helpers.handleError
import pt.inm.edenred.helpers.validateInputs
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.ProductTypeCategory
import pt.inm.edenred.http.mygon.CATEGORY_FLEX_EDUCATION_ID
import pt.inm.edenred.http.mygon.CATEGORY_FLEX_HEALTH_ID
import pt.inm.edenred.http.mygon.CATEGORY_FLEX_SOCIAL_HELP_ID
import pt.inm.edenred.http.mygon.CATEGORY_RESTAURANT_FOOD_STORES_ID
import pt.inm.edenred.http.mygon.CATEGORY_RESTAURANT_RESTAURANTS_ID
import pt.inm.edenred.http.mygon.COUNTRY_PORTUGAL
import pt.inm.edenred.http.mygon.HOURINTERVAL_DAY
import pt.inm.edenred.http.mygon.ORDER_TYPE_DISTANCE
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.http.mygon.entities.request.ShopsListRequestData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.EmptyStateManager
import pt.inm.edenred.manager.ErrorStateManager
import pt.inm.edenred.manager.FilterItemManager
import pt.inm.edenred.manager.ToolbarManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantsListPresenter
import pt.inm.edenred.presenters.implementations.suggestRestaurant.SuggestRestaurantPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantsListPresenterListener
import pt.inm.edenred.presenters.listeners.suggestRestaurant.ISuggestRestaurantPresenterListener
import pt.inm.edenred.singletons.LocationCoordinatesMap
import pt.inm.edenred.singletons.LocationDistrictNameMap
import pt.inm.edenred.ui.screens.RestaurantsFilterScreen
import pt.inm.edenred.views.CardCategoriesDropDownView
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.CustomToolbarView
import pt.inm.edenred.views.DropDownView
import pt.inm.edenred.views.FilterItemViewGroup
import pt.inm.edenred.views.InputView
import pt.inm.webrequests.utils.DLog
import java.io.IOException

class RestaurantsListFragment : AuthenticatedBaseFragment(), IRestaurantsListPresenterListener,
    ClusterManager.OnClusterClickListener<RestaurantsListFragment.Place>, ClusterManager.OnClusterItemClickListener<RestaurantsListFragment.Place>, RestaurantsListAdapter.IOnSuggestNewRestaurantClickListener, RestaurantsListAdapter.IOnItemRestaurantClickListener, ISuggestRestaurantPresenterListener {

    /**
     * Defers to the listener interface's own handling of this callback; the success dialog this
     * class shows is built in onSuggestEmailSuccess.
     */
    override fun onSuggestRestaurantSuccess(message: Array<String>?) {
        super<ISuggestRestaurantPresenterListener>.onSuggestRestaurantSuccess(message)
    }

    companion object {
        private const val ARG_ZIP_CODE = "ARG_ZIP_CODE"
        private const val CARD_CATEGORIES_RESPONSE_DATA = "CARD_CATEGORIES_RESPONSE_DATA"
        private const val PRODUCT_DESCRIPTIONS_RESPONSE_DATA = "PRODUCT_DESCRIPTIONS_RESPONSE_DATA"
        /**
         * Used when a caller passes no zoom, as setupRequest does. Map-centre searches and
         * filter-screen results pass the current camera zoom, so the user's zoom is kept.
         */
        private const val ZOOM_LEVEL = 14f
        /**
         * showError compares these ids: a first-page failure gets the full error state with a
         * retry button, while a later-page failure only shows the retry row inside the list.
         */
        private const val REQUEST_LIST_REQUEST_ID = "REQUEST_LIST_REQUEST_ID"
        private const val REQUEST_LIST_PAGE_REQUEST_ID = "REQUEST_LIST_PAGE_REQUEST_ID"
        /**
         * Request code for the filter screen; onActivityResult handles results with this code and
         * passes every other code to super.
         */
        private const val FILTER_ACTIVITY_RESULT = 1
        /**
         * Both values are stored as strings in queryStringArgs. FIRST_PAGE is compared with
         * startIndex by string equality to tell a fresh search from a later page, so both sides
         * must use the same text.
         */
        private const val PAGE_SIZE = 50
        private const val FIRST_PAGE = "0"
        /**
         * Kept in screenSelected; the only use shown here is picking the list or map analytics
         * type sent to the filter screen.
         */
        private const val SCREEN_TYPE_LIST = 1
        private const val SCREEN_TYPE_MAP = 2
        /**
         * Dialog ids that onDialogPositiveButtonClicked switches on when the user confirms a
         * dialog.
         */
        private const val INVALID_LOCATION_DIALOG_ID = "INVALID_LOCATION_DIALOG_ID"
        private const val SUGGEST_NEW_RESTAURANT_DIALOG_ID = "SUGGEST_NEW_RESTAURANT_DIALOG_ID"
        private const val SUGGEST_NEW_RESTAURANT_SUCCESS_DIALOG_ID =
            "SUGGEST_NEW_RESTAURANT_SUCCESS_DIALOG_ID"

        /**
         * Marks Int parameters meant to hold SCREEN_TYPE_LIST or SCREEN_TYPE_MAP. With source
         * retention the annotation is dropped at compile time and does nothing at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class ScreenType

        /**
         * Packs the optional zip code, the selected product type and the product list into the
         * fragment's arguments, so doInitializations can read them back after the fragment is
         * recreated.
         */
        fun newInstance(
            postalCode: String? = null,
            productType: CardCategoryResponseData,
            productDescriptionsList: ArrayList<CardCategoryResponseData>
        ): RestaurantsListFragment {
            val restaurantsListFragment = RestaurantsListFragment()
            val args = Bundle()
            args.putString(ARG_ZIP_CODE, postalCode)
            args.putParcelable(
                CARD_CATEGORIES_RESPONSE_DATA,
                productType
            )
            // Only products whose enable is exactly true are kept; a null or false flag drops the
            // product from the dropdown and from the category map built later.
            val showOnlyProductsEnabled = productDescriptionsList.filter { it.enable == true }
            args.putParcelableArrayList(
                PRODUCT_DESCRIPTIONS_RESPONSE_DATA,
                ArrayList(showOnlyProductsEnabled)
            )
            restaurantsListFragment.arguments = args
            return restaurantsListFragment
        }
    }

    override fun getLayoutResourceId() = R.layout.fragment_restaurants_list

    override fun getStackLevel() = StackLevel.SECOND_LEVEL

    /**
     * Set in initPresenters, which runs before any request or dialog callback needs them.
     */
    private lateinit var restaurantsListPresenter: RestaurantsListPresenter
    private lateinit var suggestRestaurantPresenter: SuggestRestaurantPresenter

    private var toolbarManager: ToolbarManager? = null

    /**
     * Empty state shown when the first page of a search comes back with no shops; it hides the
     * main list RecyclerView while shown.
     */
    private lateinit var emptyStateFromFilterConfig: EmptyStateConfig
    private lateinit var restaurantListEmptyStateManager: EmptyStateManager
    private lateinit var retryErrorStateManager: ErrorStateManager
    private var filterItemManager: FilterItemManager? = null
    private var productsDescription: ArrayList<CardCategoryResponseData>? = null
    private var productTypeResponseData: CardCategoryResponseData? = null
    private var productSelected: CardCategoryResponseData? = null

    /**
     * Set by the category dropdown in the suggest dialog to the chosen item's id and sent with the
     * suggestion. It stays "" until an item is picked, but validation only passes once the
     * dropdown has a value.
     */
    internal var suggestRestaurantCategoryId: String = ""

    /**
     * Keyed by category type (for example "restaurant", "store", "health", "education", "social").
     * It holds the external category and subcategory ids that the request and the marker icon
     * choice both use.
     */
    private val categoriesAndSubCategoriesMap = HashMap<String, ProductCategoryAndSubCategory>()

    /**
     * The vertical list adapter carries the paging state (hasMore, isFetchingMore, totalItems);
     * the map adapter only shows the shops picked from a marker or cluster.
     */
    private var restaurantsListAdapter: RestaurantsListAdapter? = null
    private var restaurantsListMapAdapter: RestaurantsListAdapter? = null

    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * The ClusterManager, its renderer and the selected item are only set once the map is ready,
     * so marker code checks for null before use.
     */
    private var clusterManager: ClusterManager<Place>? = null
    private var customClusterRenderer: MyCustomClusterMarker? = null
    /**
     * The marker currently drawn with a selected icon; hideClusterItem restores its normal icon
     * and clears it.
     */
    private var selectedClusterItem: Place? = null

    /**
     * Server total for the current search. It is clamped to the adapter's count when a later page
     * returns nothing, which stops paging.
     */
    private var totalRecords: Long = 0
    /**
     * Place name shown in the first filter chip: a locality from the geocoder, a district name, a
     * fixed label for home, work or current location, or "" when none is found.
     */
    internal var whereLocation: String? = null

    /**
     * Filter state for the current search: category, promotions flag, search words, radius and
     * coordinates. It is replaced by setupRequest or by the filter screen's result, and the filter
     * chips edit it in place.
     */
    private var requestData: ShopsListRequestData? = null

    private var infiniteScrollListener: InfiniteScrollListener? = null

    /**
     * Config for full-list requests, always the REQUEST_LIST_REQUEST_ID one set in setupRequest;
     * page requests build their own config with the loader off.
     */
    private var requestConfig: RequestConfig? = null

    /**
     * A position is set as pending just before a request and only becomes lastRequestedPosition
     * when that request succeeds. A failed request therefore leaves the last good position in
     * place, and the detail screen and filter screen get it from there.
     */
    private var pendingRequestedPosition: PositionType? = null
    private var lastRequestedPosition: PositionType? = null
    /**
     * Set when the filter screen returns a result, so the next successful response scrolls the
     * list back to the top and then clears the flag.
     */
    private var filterApplied = false

    /**
     * Bundle returned by the filter screen. When present, each success adds total_results to it
     * before the analytics event is sent.
     */
    private var analyticsParams: Bundle? = null

    /**
     * The device position from the last location fix; it is handed to the filter screen so the
     * filter screen has it.
     */
    private var myLocationPosition: PositionType? = null

    /**
     * Flipped by onButtonScreenTypeClicked and read only to choose the analytics type sent to the
     * filter screen.
     */
    private var screenSelected: Int = SCREEN_TYPE_LIST

    /**
     * Query sent to the presenter for every list and page request. setupRequest and
     * onActivityResult replace it with a fresh first-page object, while the chips, the pagination
     * and the product dropdown edit it in place.
     */
    private var queryStringArgs: ShopsListQueryStringArgs = ShopsListQueryStringArgs()

    /**
     * Both presenters are added to the list passed in, and both share requestContextGroup with the
     * base fragment; their results come back through the listener methods below.
     */
    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        restaurantsListPresenter = RestaurantsListPresenter(this, requestContextGroup)
        presenters.add(restaurantsListPresenter)
        suggestRestaurantPresenter =
            SuggestRestaurantPresenter(this, requestContextGroup)
        presenters.add(suggestRestaurantPresenter)
    }

    /**
     * Reads the arguments, builds the category map, then sets up toolbar, empty state, lists and
     * map. The list is only requested after the map is ready and a position is resolved, because
     * initMap's async callback leads to onMapReady.
     */
    override fun doInitializations(view: View) {
        getScreen().popupManager.showPopupIfExists("LUNCH")
        arguments?.let {
            productTypeResponseData = it.getParcelable(CARD_CATEGORIES_RESPONSE_DATA)
            productsDescription = it.getParcelableArrayList(PRODUCT_DESCRIPTIONS_RESPONSE_DATA)
        }
        // Filled before setupLists, so both adapters and getMarkerIcon see the category ids for
        // every product from the first render.
        setupProductsAndCategoriesMap()
        requireView().findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text =
            productTypeResponseData?.description
        productSelected = productTypeResponseData

        val categoriesDropDownView =
            requireView().findViewById<CardCategoriesDropDownView>(R.id.categoryDropDownView)
        // Choosing another product resets the category and promotions filters, restarts paging
        // from the first page and searches again at the last successful position. When requestData
        // is still null, only the query args are reset before the request.
        productsDescription?.let {
            categoriesDropDownView.setAdapter(
                ProductTypeDropDownAdapter(
                    getScreen(),
                    it
                ) { productData ->
                    productSelected = productData
                    requireView().findViewById<CardCategoriesDropDownView>(R.id.categoryDropDownView)
                        .setValue(productData.description)
                    requestData?.let { filter ->
                        filter.categoryId = null
                        filter.onlyPromotions = false
                    }
                    // resetRequestData must run before executeListRequest so the new product's
                    // search starts at index 0 with no leftover category ids.
                    resetRequestData()
                    setupFilterViewGroup()
                    executeListRequest()
                },
                resources.getDimensionPixelSize(R.dimen.categories_pop_up_default_width)
            )
        }
        requireView().findViewById<View>(R.id.dropDownItemBottomLineView).visibility =
            View.INVISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapSearchTextView).text =
            StringsManager.getString("restaurant_list_search_label")
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView).text =
            StringsManager.getString("close_title")
        // setupEmptyState must run before setupLists, which creates the error state manager;
        // onFilterOptionClick and onRetry paths rely on both being initialized.
        setupToolbar()
        setupEmptyState()
        setupLists()

        initMap()
        // Sets the flag from the product chosen at start; executeListRequest computes it again
        // before every request in any case.
        setupQueryStringArgsFlex(productSelected)
    }

    /**
     * Drops the category and subcategory ids and rewinds paging to the first page of PAGE_SIZE
     * items. The last successful position is copied into pending, so the next success keeps the
     * same position for navigation.
     */
    private fun resetRequestData() {
        queryStringArgs.apply {
            categoryIdArray = null
            subCategoryIdArray = null
            startIndex = FIRST_PAGE
            pageSize = PAGE_SIZE.toString()
        }
        pendingRequestedPosition = lastRequestedPosition
    }

    /**
     * Builds categoriesAndSubCategoriesMap from every enabled product's categories. Ids arrive as
     * one string split on ";", so "12;34" becomes ["12", "34"]. When two categories share a type,
     * the one seen later overwrites the earlier entry.
     */
    private fun setupProductsAndCategoriesMap() {
        productsDescription?.forEach { product ->
            product.productTypeCategories?.forEach { category ->
                val productCategoryAndSubCategory =
                    ProductCategoryAndSubCategory().also {
                        it.productType = product.productType
                        category.externalCategoryIds?.let { ids ->
                            it.externalCategoryIds = ArrayList(
                                ids.split(";")
                            )
                        }
                        category.externalSubCategoryIds?.let { ids ->
                            it.externalSubCategoryIds = ArrayList(
                                ids.split(";")
                            )
                        }
                    }
                // Categories with a null type are skipped and never reach the map.
                category.type?.let {
                    categoriesAndSubCategoriesMap[it] = productCategoryAndSubCategory
                }
            }
        }
    }

    /**
     * Only the restaurant product type sets the flag to "false"; any other product, or no product
     * at all, sets it to "true".
     */
    private fun setupQueryStringArgsFlex(productSelected: CardCategoryResponseData?) =
        if (productSelected?.productType == CardCategoryEnum.RESTAURANT.value) {
            queryStringArgs.onlyEdenredFlex = "false"
        } else {
            queryStringArgs.onlyEdenredFlex = "true"
        }

    /**
     * The map loads asynchronously. Until onMapReady runs, googleMap and clusterManager stay null
     * and no search has been started.
     */
    private fun initMap() {
        initMapFragment()
        mapFragment?.let {
            it.getMapAsync { googleMap ->
                onMapReady(googleMap)
            }
        }

        // The "search here" label, shown once the camera starts moving, searches around the map's
        // current centre.
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapSearchTextView).setOnClickListener {
            requestRestaurantsListGivingMapCenter()
        }
    }

    /**
     * Closes the marker list, then reverse-geocodes the camera centre on a background thread so
     * the place name is known before the search starts. The search still runs if the geocoder
     * fails with an IOException; the place name is then "".
     */
    private fun requestRestaurantsListGivingMapCenter() {
        // Clicking the close label hides the picked-shops panel and resets the selected marker,
        // which its listener set up in setupLists does.
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView)
            .performClick()

        googleMap?.let { map ->
            val centerLatLng = map.cameraPosition.target
            // The camera target is read on the main thread before the background work, so a later
            // camera move does not change the position searched.
            val long = centerLatLng.longitude
            val lat = centerLatLng.latitude
            // type 4: map center
            val requestedPosition = PositionType(lat, long, PositionType.IN_MAP_CENTER)
            // Marked pending at once; prepareCenterMapInPositionAndExecuteListRequest sets it
            // again to the same object.
            pendingRequestedPosition = requestedPosition
            doAsync {
                try {
                    // Asks for at most 5 addresses; setupLocationFilter takes the first one that
                    // has a locality.
                    val addresses = Geocoder(getScreen()).getFromLocation(lat, long, 5)
                    // UI and request work goes back to the main thread because setupLocationFilter
                    // and the request touch views and shared fields.
                    uiThread {
                        setupLocationFilter(addresses)
                        prepareCenterMapInPositionAndExecuteListRequest(
                            map.cameraPosition.zoom,
                            requestedPosition
                        )
                    }
                } catch (io: IOException) {
                    // On a geocoder IOException the location name is cleared, and the search still
                    // runs at the same centre and zoom.
                    uiThread {
                        setupLocationFilter(null)
                        prepareCenterMapInPositionAndExecuteListRequest(
                            map.cameraPosition.zoom,
                            requestedPosition
                        )
                    }
                }
            }
        }
    }

    /**
     * Creates a new map fragment each time and puts it in the container. commitAllowingStateLoss
     * lets the transaction go through even after the host's state is saved, but such a transaction
     * is not kept in that saved state.
     */
    private fun initMapFragment() {
        mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().apply {
            replace(R.id.restaurantsListMapFragmentContainer, mapFragment!!)
            commitAllowingStateLoss()
        }
    }

    /**
     * Opens the suggestion form. onDialogInitCustomView fills its labels and category dropdown,
     * and onDialogPositiveButtonClicked validates and sends it.
     */
    private fun showSuggestRestaurantDialog() {
        val dialogInfo = DialogInfo(
            StringsManager.getString("restaurant_list_new_suggest_dialog_title"),
            StringsManager.getString("dialog_sugest_option"),
            StringsManager.getString("restaurant_list_new_suggest_dialog_negative"),
            null,
            true,
            R.drawable.ic_icon_suggest_new,
            R.layout.dialog_suggest_new_restaurant
        )
        getScreen().showDialog(SUGGEST_NEW_RESTAURANT_DIALOG_ID, dialogInfo, this)
    }

    /**
     * Creates the empty state manager for the list, sets the suggest row texts and wires the row
     * to open the suggestion dialog.
     */
    private fun setupEmptyState() {
        restaurantListEmptyStateManager = EmptyStateManager(
            getScreen(),
            requireView().findViewById(R.id.restaurantsEmptyStateView)
        )

        requireView().findViewById<AppCompatTextView>(R.id.suggestRestaurantItemLabel).text =
            StringsManager.getString("restaurants_suggest_new_restaurant_label")

        requireView().findViewById<AppCompatTextView>(R.id.suggestRestaurantItemMessage).text =
            StringsManager.getString("restaurant_list_new_suggest_dialog_title")

        // Built once and reused for every empty first page.
        emptyStateFromFilterConfig = EmptyStateConfig(
            iconRscId = R.drawable.ic_emptystate_filter,
            title = StringsManager.getString("restaurant_list_map_not_found"),
            subTitle = StringsManager.getString("restaurant_list_empty_state_subtitle"),
            viewsToHide = listOf(
                requireView().findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
            )
        )

        // The safe call skips the click setup when the layout has no suggest row.
        requireView().findViewById<ConstraintLayout>(R.id.suggestRestaurantItemContainer)
            ?.setOnClickListener {
                showSuggestRestaurantDialog()
            }
    }

    /**
     * Creates the vertical, paged list and the horizontal map list. Both share the category map
     * and send item and suggest clicks to this fragment. It also creates the error state that
     * covers the view switcher when a first-page request fails.
     */
    private fun setupLists() {
        restaurantsListAdapter = RestaurantsListAdapter(getScreen(), ArrayList(),
            categoriesAndSubCategoriesMap = categoriesAndSubCategoriesMap) {
            // The adapter's retry action hides its retry row and asks the presenter to resend the
            // requests that failed, such as a page load.
            restaurantsListAdapter?.showRetryLayout(false)
            restaurantsListPresenter.retryFailedRequests()
        }
        restaurantsListAdapter!!.onSuggestNewRestaurantClickListener = this
        restaurantsListAdapter!!.onItemRestaurantClickListener = this

        val restaurantsListLayoutManager = LinearLayoutManager(getScreen())
        // The scroll listener calls onPaginationFunc with a page number as the user nears the end;
        // that call then builds the next request.
        infiniteScrollListener = InfiniteScrollListener(
            { page ->
                onPaginationFunc(page)
            }, restaurantsListLayoutManager
        )

        requireView().findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView).apply {
            layoutManager = restaurantsListLayoutManager
            addOnScrollListener(infiniteScrollListener!!)
            adapter = restaurantsListAdapter
        }

        // The map list scrolls horizontally and has no header, unlike the main list.
        val layoutManager =
            LinearLayoutManager(getScreen(), LinearLayoutManager.HORIZONTAL, false)
        restaurantsListMapAdapter = RestaurantsListAdapter(
            getScreen(),
            ArrayList(),
            itemWidth = getDimensionPixelSize(
                R.dimen.restaurant_horizontal_list_width
            ),
            isMap = true,
            categoriesAndSubCategoriesMap = categoriesAndSubCategoriesMap
        )
        restaurantsListMapAdapter!!.hasHeader = false
        restaurantsListMapAdapter!!.onSuggestNewRestaurantClickListener = this
        restaurantsListMapAdapter!!.onItemRestaurantClickListener = this
        requireView().findViewById<RecyclerView>(R.id.restaurantsListMapFoundRestaurantsRecyclerView).apply {
            this.layoutManager = layoutManager
            adapter = restaurantsListMapAdapter
        }
        // Closing the map list first restores the selected marker's normal icon, then hides the
        // list and its labels.
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView).setOnClickListener {
            hideClusterItem()
            setMapListVisible(false)
        }
        // The error view hides the whole view switcher while shown, and its retry button calls
        // onRetryButtonClicked. onFilterOptionClick, onMapOptionClick and onListOptionClick do
        // nothing while it is showing.
        retryErrorStateManager = ErrorStateManager(
            screen = getScreen(),
            view = requireView().findViewById(R.id.restaurantsListErrorView),
            viewsToHide = listOf(
                requireView().findViewById<ViewSwitcher>(R.id.restaurantsViewSwitcher)
            ),
            retryButton = {
                onRetryButtonClicked()
            })
    }

    /**
     * Does nothing without location permission. With it, the last known location is used, and when
     * that is null a single fresh update is requested. If the last-location lookup fails, the
     * search falls back to the customer's stored coordinates.
     */
    private fun setupCurrentLocation() {
        if (getScreen().checkLocationPermission()) {
            val locationProviderClient = LocationServices.getFusedLocationProviderClient(getScreen())
            // The result arrives after an async call, so it is ignored when the fragment is no
            // longer added; this keeps view lookups off a detached fragment.
            locationProviderClient.lastLocation.addOnSuccessListener { location ->
                if (!isDetached && isAdded) {
                    if (location != null) {
                        onMyLocationReceived(location)
                    } else {
                        // Balanced power accuracy is enough here because only one fix is taken
                        // before the updates are removed.
                        val locationRequest = LocationRequest().apply {
                            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                        }

                        // The callback removes itself on the first result. A result with a null
                        // lastLocation still removes the callback but starts no search.
                        locationProviderClient.requestLocationUpdates(
                            locationRequest,
                            object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    // only the first fix is needed
                                    LocationServices.getFusedLocationProviderClient(getScreen())
                                        .removeLocationUpdates(this)
                                    locationResult.lastLocation?.let {
                                        onMyLocationReceived(it)
                                    }
                                }
                            },
                            null
                        )
                    }
                }
            }
            // A failed location lookup logs the error and searches from the work or home
            // coordinates, or from district 1.
            locationProviderClient.lastLocation.addOnFailureListener {
                setupPostalCode()
                DLog.e(logTag, it.localizedMessage)
            }
        }
    }

    /**
     * Stores the fix for the filter screen and starts a fresh search there, with the
     * current-location label as the place name.
     */
    internal fun onMyLocationReceived(location: Location) {
        val lat = location.latitude
        val long = location.longitude
        whereLocation = StringsManager.getString("restaurant_list_filter_current_location")
        // type 3: current location
        myLocationPosition = PositionType(lat, long, PositionType.ACTUAL_LOCATION)
        setupRequest(long, lat, type = PositionType.ACTUAL_LOCATION)
    }

    /**
     * Tries the work coordinates first, then home, then district 1; a coordinate counts only when
     * both halves are present. When there is no login data or customer, nothing is requested.
     */
    internal fun setupPostalCode() {
        getScreen().loginResponseData?.customer?.apply {
            if (lngCoordinateWork != null && latCoordinateWork != null) {
                val lng = lngCoordinateWork!!
                val lat = latCoordinateWork!!

                // type 2: work postal code
                setupRequest(
                    lng.toDouble(),
                    lat.toDouble(),
                    type = PositionType.WORK_ZIP_CODE_DISTRICT
                )
            } else {
                if (lngCoordinateResidence != null && latCoordinateResidence != null) {
                    val lng = lngCoordinateResidence!!
                    val lat = latCoordinateResidence!!
                    // type 1: home postal code
                    setupRequest(
                        lng.toDouble(),
                        lat.toDouble(),
                        type = PositionType.RESIDENCE_ZIP_CODE_DISTRICT
                    )
                } else {
                    // Used when the customer has no work or home coordinates stored.
                    requestInDistrict(1)
                }
            }
        }
    }

    /**
     * Sets the place name from the district name map, or "" when the id has no entry. It searches
     * only when the coordinates map has the district; otherwise no request is made.
     */
    private fun requestInDistrict(districtId: Int) {
        whereLocation = LocationDistrictNameMap.MAP[districtId] ?: ""
        LocationCoordinatesMap.MAP[districtId]?.let {
            // type 0: district
            setupRequest(
                it.longitude,
                it.latitude,
                type = PositionType.ONLY_DISTRICT,
                districtId = districtId
            )
        }
    }

    /**
     * Sets the pending position and place name for the given position type, then centres the map
     * and starts the search. Nothing happens while requestData is null. Any exception, such as
     * missing work or home coordinates hitting a !!, is logged and no request is sent.
     */
    internal fun prepareCenterMapInPositionAndExecuteListRequest(
        defaultZoomLevel: Float = ZOOM_LEVEL,
        positionType: PositionType
    ) {
        try {
            requestData?.let { filter ->
                pendingRequestedPosition = positionType

                // A district position takes its coordinates from LocationCoordinatesMap below, so
                // the coordinates passed in are not copied into the filter for that type.
                if (positionType.type != PositionType.ONLY_DISTRICT) {
                    filter.latitude = positionType.latitude.toString()
                    filter.longitude = positionType.longitude.toString()
                }

                when (positionType.type) {
                    // district
                    PositionType.ONLY_DISTRICT -> {
                        // The name and coordinates both come from the district maps. When the
                        // coordinates are missing, no request is made and the pending position
                        // keeps the coordinates passed in.
                        whereLocation =
                            LocationDistrictNameMap.MAP[positionType.districtId] ?: ""
                        LocationCoordinatesMap.MAP[positionType.districtId]?.let {
                            // pendingRequestedPosition is the same object as positionType here, so
                            // these writes also update the position that becomes
                            // lastRequestedPosition on success.
                            pendingRequestedPosition!!.longitude = it.longitude
                            pendingRequestedPosition!!.latitude = it.latitude
                            centerMapInPositionAndExecuteListRequest(
                                it,
                                defaultZoomLevel
                            )
                        }
                    }
                    // home postal code
                    PositionType.RESIDENCE_ZIP_CODE_DISTRICT -> {
                        // Reads the coordinates from login data again instead of using the
                        // position passed in, so the search always uses the customer's stored home
                        // coordinates.
                        val customerResponseData =
                            getScreen().loginResponseData?.customer

                        val lat = customerResponseData?.latCoordinateResidence
                        val lng = customerResponseData?.lngCoordinateResidence

                        whereLocation =
                            StringsManager.getString("restaurant_list_filter_location_zip_code_home")

                        filter.apply {
                            latitude = lat
                            longitude = lng
                        }

                        // If either coordinate is null, !! throws and the outer catch logs it
                        // without sending a request.
                        pendingRequestedPosition!!.longitude = lng!!.toDouble()
                        pendingRequestedPosition!!.latitude = lat!!.toDouble()

                        centerMapInPositionAndExecuteListRequest(lat.toDouble(), lng.toDouble(), defaultZoomLevel)
                    }
                    // work postal code
                    PositionType.WORK_ZIP_CODE_DISTRICT -> {
                        // Same as the home branch, using the stored work coordinates.
                        val customerResponseData =
                            getScreen().loginResponseData?.customer

                        val lat = customerResponseData?.latCoordinateWork
                        val lng = customerResponseData?.lngCoordinateWork

                        whereLocation =
                            StringsManager.getString("restaurant_list_filter_location_zip_code_work")

                        filter.apply {
                            latitude = lat
                            longitude = lng
                        }

                        pendingRequestedPosition!!.longitude = lng!!.toDouble()
                        pendingRequestedPosition!!.latitude = lat!!.toDouble()

                        centerMapInPositionAndExecuteListRequest(lat.toDouble(), lng.toDouble(), defaultZoomLevel)
                    }
                    // current location
                    PositionType.ACTUAL_LOCATION -> {
                        // A newer location from the application, when it returns one, replaces the
                        // coordinates passed in. The change is made on positionType itself, which
                        // is also the pending position.
                        whereLocation =
                            StringsManager.getString("restaurant_list_filter_current_location")

                        // Each coordinate falls back on its own, so the current value stays when
                        // getCurrentLocationLatLng returns null.
                        positionType.latitude =
                            application.getCurrentLocationLatLng()?.latitude
                                ?: positionType.latitude
                        positionType.longitude =
                            application.getCurrentLocationLatLng()?.longitude
                                ?: positionType.longitude

                        filter.apply {
                            latitude = positionType.latitude.toString()
                            longitude = positionType.longitude.toString()
                        }

                        centerMapInPositionAndExecuteListRequest(
                            positionType.latitude,
                            positionType.longitude, defaultZoomLevel
                        )
                    }
                    else -> {
                        // map center
                        centerMapInPositionAndExecuteListRequest(
                            positionType.latitude,
                            positionType.longitude, defaultZoomLevel
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Geocoding, map and login-data failures end here; the search is skipped and the
            // previous results stay on screen.
            DLog.e(logTag, e.localizedMessage)
        }
    }

    /**
     * Moves the camera (when the map exists), writes the position and every filter from
     * requestData into queryStringArgs, rebuilds the chips, then sends the request. Every centred
     * search goes through here.
     */
    private fun centerMapInPositionAndExecuteListRequest(
        latLng: LatLng,
        defaultZoomLevel: Float = ZOOM_LEVEL
    ) {
        // moveCamera is instant, with no animation; the cluster manager reclusters on the next
        // camera-idle event.
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                defaultZoomLevel
            )
        )

        // The query keeps the centre it is given, not requestData's coordinates; in the branches
        // above the two are set to match.
        queryStringArgs.latitude = latLng.latitude.toString()
        queryStringArgs.longitude = latLng.longitude.toString()
        // Every centred request asks for nearby results ordered by distance.
        queryStringArgs.nearby = "true"
        queryStringArgs.orderType = ORDER_TYPE_DISTANCE.toString()
        // Filters are copied only when requestData exists. For a category id not listed below, the
        // id arrays keep their previous values, which are the empty lists when the args came from
        // setupRequest.
        requestData?.also { filterData ->
            queryStringArgs.searchWords = filterData.searchWords
            queryStringArgs.radius = filterData.radius?.toString()
            // Restaurant and store filters send external category ids, while the flex categories
            // send external subcategory ids, all looked up in categoriesAndSubCategoriesMap by
            // type.
            when (filterData.categoryId) {
                // restaurants
                CATEGORY_RESTAURANT_RESTAURANTS_ID -> {
                    queryStringArgs.categoryIdArray =
                        categoriesAndSubCategoriesMap["restaurant"]?.externalCategoryIds
                }
                // shops
                CATEGORY_RESTAURANT_FOOD_STORES_ID -> {
                    queryStringArgs.categoryIdArray =
                        categoriesAndSubCategoriesMap["store"]?.externalCategoryIds
                }
                // education
                CATEGORY_FLEX_EDUCATION_ID -> {
                    queryStringArgs.subCategoryIdArray =
                        categoriesAndSubCategoriesMap["education"]?.externalSubCategoryIds
                }
                // health
                CATEGORY_FLEX_HEALTH_ID -> {
                    queryStringArgs.subCategoryIdArray =
                        categoriesAndSubCategoriesMap["health"]?.externalSubCategoryIds
                }
                // social help
                CATEGORY_FLEX_SOCIAL_HELP_ID -> {
                    queryStringArgs.subCategoryIdArray =
                        categoriesAndSubCategoriesMap["social"]?.externalSubCategoryIds
                }
            }

            // A null promotions flag leaves the previous query value in place instead of clearing
            // it.
            filterData.onlyPromotions?.let { status ->
                queryStringArgs.onlyPromotions = status.toString()
            }
        }
        // Chips are rebuilt before sending, so they show the filters of the request in flight.
        setupFilterViewGroup()
        executeListRequest()
    }

    /**
     * Wraps the coordinates in a LatLng and delegates, so both forms of the call go through the
     * same path.
     */
    private fun centerMapInPositionAndExecuteListRequest(
        latitude: Double,
        longitude: Double,
        defaultZoomLevel: Float = ZOOM_LEVEL
    ) {
        LatLng(latitude, longitude).let {
            centerMapInPositionAndExecuteListRequest(it, defaultZoomLevel)
        }
    }

    /**
     * The flag is computed from productSelected before each request, so the value sent always
     * follows the current product, whatever a chip set earlier.
     */
    private fun executeListRequest() {
        setupQueryStringArgsFlex(productSelected)
        restaurantsListPresenter.requestRestaurantsList(queryStringArgs, requestConfig)
    }

    /**
     * Starts a new search from scratch: a request config with errors shown, first-page query args
     * with empty id arrays, and a new request body at the given coordinates. Then
     * prepareCenterMapInPositionAndExecuteListRequest resolves the position type. It returns the
     * same body it stored in requestData.
     */
    private fun setupRequest(
        longitude: Double,
        latitude: Double,
        defaultZoomLevel: Float = ZOOM_LEVEL,
        type: Int,
        districtId: Int = 0
    ): ShopsListRequestData {
        // Every search started here uses the list request id, so a failure shows the full error
        // state instead of the in-list retry row.
        requestConfig = RequestConfig(
            showError = true,
            requestId = REQUEST_LIST_REQUEST_ID
        )
        queryStringArgs = ShopsListQueryStringArgs(
            FIRST_PAGE,
            PAGE_SIZE.toString(),
            COUNTRY_PORTUGAL.toString(),
            categoryIdArray = ArrayList(),
            subCategoryIdArray = ArrayList()
        )
        val requestBody =
            ShopsListRequestData(
                COUNTRY_PORTUGAL,
                true,
                null,
                ORDER_TYPE_DISTANCE,
                HOURINTERVAL_DAY,
                latitude = latitude.toString(),
                longitude = longitude.toString()
            )
        // Must be set before the call below, because that method does nothing while requestData is
        // null.
        requestData = requestBody
        prepareCenterMapInPositionAndExecuteListRequest(
            defaultZoomLevel,
            PositionType(
                latitude,
                longitude,
                type,
                districtId
            )
        )

        return requestBody
    }

    /**
     * Rebuilds every filter chip from requestData and queryStringArgs each time. Each chip's
     * action removes one filter, rewinds paging to the first page and searches again at the last
     * successful position. It returns early when the layout has no filter view group.
     */
    private fun setupFilterViewGroup() {
        if (requireView().findViewById<FilterItemViewGroup>(R.id.restaurantsListFilterItemViewGroup)
            == null
        ) {
            return
        }

        // A new manager is created for each rebuild and then gets the whole chip list at once.
        filterItemManager = FilterItemManager(
            getScreen(),
            requireView().findViewById(R.id.restaurantsListFilterItemViewGroup)
        )

        val whereText = String.format(
            StringsManager.getString("restaurants_list_filter_item_where_format"),
            whereLocation
        )

        // The first chip always shows the place name and opens the filter screen when clicked; it
        // cannot be removed.
        val filters = arrayListOf(
            FilterItem(
                String.format(
                    StringsManager.getString("restaurants_list_filter_item_where_format"),
                    whereLocation
                ),
                null,
                false,
                onClickAction = {
                    onFilterOptionClick()
                })
        )

        // Category, promotions and search-word chips appear only when requestData has those
        // filters set.
        requestData?.let { filter ->
            when (filter.categoryId) {
                // restaurants
                CATEGORY_RESTAURANT_RESTAURANTS_ID -> {
                    // Removing a restaurant or store chip clears only the category ids; the flex
                    // chips below clear the subcategory ids too.
                    filters.add(
                        FilterItem(
                            StringsManager.getString("restaurant_filter_restaurants"),
                            {
                                // The chip's action changes requestData in place, so the filter
                                // screen and later rebuilds no longer see the category.
                                filter.categoryId = null
                                queryStringArgs.categoryIdArray = null
                                queryStringArgs.startIndex = FIRST_PAGE
                                queryStringArgs.pageSize = PAGE_SIZE.toString()
                                queryStringArgs.onlyEdenredFlex = "false"
                                pendingRequestedPosition = lastRequestedPosition
                                executeListRequest()
                            }
                        )
                    )
                }
                // shops
                CATEGORY_RESTAURANT_FOOD_STORES_ID -> {
                    filters.add(
                        FilterItem(
                            StringsManager.getString("restaurant_filter_stores"),
                            {
                                filter.categoryId = null
                                queryStringArgs.categoryIdArray = null
                                queryStringArgs.startIndex = FIRST_PAGE
                                queryStringArgs.pageSize = PAGE_SIZE.toString()
                                queryStringArgs.onlyEdenredFlex = "false"
                                pendingRequestedPosition = lastRequestedPosition
                                executeListRequest()
                            }
                        )
                    )
                }
                // health
                CATEGORY_FLEX_HEALTH_ID -> {
                    filters.add(
                        FilterItem(
                            StringsManager.getString("flex_filter_health"),
                            {
                                filter.categoryId = null
                                queryStringArgs.categoryIdArray = null
                                queryStringArgs.subCategoryIdArray = null
                                queryStringArgs.startIndex = FIRST_PAGE
                                queryStringArgs.pageSize = PAGE_SIZE.toString()
                                queryStringArgs.onlyEdenredFlex = "true"
                                pendingRequestedPosition = lastRequestedPosition
                                executeListRequest()
                            }
                        )
                    )
                }
                // education
                CATEGORY_FLEX_EDUCATION_ID -> {
                    filters.add(
                        FilterItem(
                            StringsManager.getString("flex_filter_education"),
                            {
                                filter.categoryId = null
                                queryStringArgs.categoryIdArray = null
                                queryStringArgs.subCategoryIdArray = null
                                queryStringArgs.startIndex = FIRST_PAGE
                                queryStringArgs.pageSize = PAGE_SIZE.toString()
                                queryStringArgs.onlyEdenredFlex = "true"
                                pendingRequestedPosition = lastRequestedPosition
                                executeListRequest()
                            }
                        )
                    )
                }
                // social help
                CATEGORY_FLEX_SOCIAL_HELP_ID -> {
                    filters.add(
                        FilterItem(
                            StringsManager.getString("flex_filter_social_help"),
                            {
                                filter.categoryId = null
                                queryStringArgs.categoryIdArray = null
                                queryStringArgs.subCategoryIdArray = null
                                queryStringArgs.startIndex = FIRST_PAGE
                                queryStringArgs.pageSize = PAGE_SIZE.toString()
                                queryStringArgs.onlyEdenredFlex = "true"
                                pendingRequestedPosition = lastRequestedPosition
                                executeListRequest()
                            }
                        )
                    )
                }
            }

            // The promotions chip appears only when the flag is exactly true; removing it sends
            // "false" on the next request.
            if (filter.onlyPromotions == true) {
                filters.add(
                    FilterItem(
                        StringsManager.getString("restaurant_filter_discount"),
                        {
                            filter.onlyPromotions = false
                            queryStringArgs.onlyPromotions = filter.onlyPromotions.toString()
                            queryStringArgs.startIndex = FIRST_PAGE
                            queryStringArgs.pageSize = PAGE_SIZE.toString()
                            queryStringArgs.onlyEdenredFlex = "false"
                            pendingRequestedPosition = lastRequestedPosition
                            executeListRequest()
                        }
                    )
                )
            }

            // The search-word chip shows the words themselves as its label; removing it sends null
            // words.
            if (!filter.searchWords.isNullOrEmpty()) {
                filters.add(
                    FilterItem(
                        filter.searchWords!!,
                        {
                            filter.searchWords = null
                            queryStringArgs.searchWords = filter.searchWords
                            queryStringArgs.startIndex = FIRST_PAGE
                            queryStringArgs.pageSize = PAGE_SIZE.toString()
                            pendingRequestedPosition = lastRequestedPosition
                            executeListRequest()
                        }
                    )
                )
            }
        }

        // The radius chip reads the query value, not requestData. Known values show a label, so
        // "5" shows the restaurant_filter_long text, while any other value such as "3" shows as
        // the number itself.
        queryStringArgs.radius?.let { radius ->
            val radiuses = ArrayMap<String, String>().also {
                it["1"] = StringsManager.getString("restaurant_filter_very_short")
                it["2"] = StringsManager.getString("restaurant_filter_short")
                it["5"] = StringsManager.getString("restaurant_filter_long")
                it["10"] = StringsManager.getString("restaurant_filter_very_long")
            }

            val radiusDescription = radiuses[radius] ?: radius

            filters.add(FilterItem(
                String.format(
                    StringsManager.getString("restaurant_list_filter_distance_format"),
                    radiusDescription
                ),
                {
                    // Removing the radius chip does nothing while requestData is null, because the
                    // reset runs inside requestData?.also.
                    requestData?.also { data ->
                        data.radius = null
                        // Clearing the radius keeps the other query args and restarts paging from
                        // the first page.
                        queryStringArgs.radius = null
                        queryStringArgs.startIndex = FIRST_PAGE
                        queryStringArgs.pageSize = PAGE_SIZE.toString()
                        pendingRequestedPosition = lastRequestedPosition
                        executeListRequest()
                    }
                })
            )
        }

        filterItemManager?.also { fManager ->
            fManager.setBackground(
                ContextCompat.getColor(
                    getScreen(), R.color.colorColdWhite
                )
            )
        }

        // The manager gets the full list of chips in the order they were added, with the location
        // chip always first.
        filterItemManager?.onFilterItemsAvailable(filters)
    }

    /**
     * Returns the first address that has a locality and uses that locality as the place name. For
     * a null list, an empty list or no address with a locality, it sets the name to "" and returns
     * null.
     */
    internal fun setupLocationFilter(addressList: List<Address>?): Address? {
        addressList?.also {
            if (it.isNotEmpty()) {
                for (i in it) {
                    i.locality?.also { locality ->
                        whereLocation = locality
                        return i
                    }
                }
            }
        }
        whereLocation = ""
        return null
    }

    /**
     * The toolbar starts in list mode with Map and Filters options; showScreenMap and
     * showScreenList swap the first option as the view switcher flips.
     */
    private fun setupToolbar() {
        toolbarManager = ToolbarManager(getScreen(), requireView().findViewById(R.id.restaurantsListToolbar))
        toolbarManager?.setLeftIcon(R.drawable.ic_arrow_back_black)
        requireView().findViewById<CustomToolbarView>(R.id.restaurantsListToolbar)
            ?.setLeftIconListener {
                getScreen().onBackPressed()
            }

        toolbarManager?.setRightOptionItems(
            arrayListOf(
                ToolbarOption(
                    textOption = StringsManager.getString("restaurant_map_toolbar_button"),
                    onItemClickListener = {
                        onMapOptionClick()
                    }),
                ToolbarOption(
                    textOption = StringsManager.getString("restaurant_filters_toolbar_button"),
                    onItemClickListener = {
                        onFilterOptionClick()
                    })
            )
        )
    }

    /**
     * The my-location layer is turned on only with location permission, since enabling it needs
     * that permission; zoom controls and the compass are hidden.
     */
    private fun setupMap() {
        googleMap?.also {
            if (getScreen().checkLocationPermission()) {
                it.isMyLocationEnabled = true
            }

            it.uiSettings.apply {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isMyLocationButtonEnabled = true
            }
        }
    }

    /**
     * Sets up clustering on the ready map: the custom renderer draws the category icons, and this
     * fragment handles cluster and item clicks. Camera-idle and marker events go to the cluster
     * manager, which reclusters and sends the clicks back here.
     */
    private fun setupCluster() {
        clusterManager = ClusterManager(getScreen(), googleMap)

        if (googleMap != null && clusterManager != null) {
            // The renderer is only built when the map exists; otherwise the renderer set below is
            // null.
            customClusterRenderer = MyCustomClusterMarker(getScreen(), googleMap!!, clusterManager!!)
        }
        clusterManager!!.renderer = customClusterRenderer
        clusterManager!!.setOnClusterClickListener(this)
        clusterManager!!.setOnClusterItemClickListener(this)

        // Moving the camera shows the "search here" label; the search itself only starts when that
        // label is clicked.
        googleMap?.apply {
            setOnCameraIdleListener(clusterManager)
            setOnMarkerClickListener(clusterManager)
            setOnCameraMoveStartedListener {
                onCameraMoveStarted()
            }
        }
    }

    /**
     * Entry point of the first search. It sets up the map and clusters, then resolves a starting
     * position through location or the stored coordinates, and that position drives the first
     * request.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // clear removes any markers or shapes on a map instance that is handed back again, so only
        // cluster markers from this search remain.
        this.googleMap?.clear()
        setupMap()
        setupCluster()

        if (getScreen().checkLocationPermission()) {
            setupCurrentLocation()
        } else {
            setupPostalCode()
        }
    }

    /**
     * Only a grant for request code 4 whose first result is granted restarts the location lookup;
     * other codes or a denial change nothing here.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupCurrentLocation()
        }
    }

    /**
     * Restores the normal icon on the selected marker (when its marker is still rendered), clears
     * the selection and scrolls the map list back to the start.
     */
    private fun hideClusterItem() {
        selectedClusterItem?.also {
            customClusterRenderer?.getMarker(it)?.also { marker ->
                marker.setIcon(getMarkerIcon(selectedClusterItem!!, false))
            }
            selectedClusterItem = null
        }

        requireView().findViewById<RecyclerView>(R.id.restaurantsListMapFoundRestaurantsRecyclerView).smoothScrollToPosition(0)
    }

    /**
     * Shows the single tapped shop in the map list and gives its marker the selected icon. The
     * previous selection is reset first, so only one marker is selected at any time.
     */
    override fun onClusterItemClick(place: Place): Boolean {
        hideClusterItem()

        val restaurants = ArrayList<ShopResponseData>().also {
            it.add(place.shopResponseData)
        }

        setMapList(restaurants)

        customClusterRenderer?.apply {
            getMarker(place)?.also { marker ->
                marker.setIcon(getMarkerIcon(place, true))
            }
        }

        selectedClusterItem = place
        // Returning true marks the marker click as handled, so the map's default marker behaviour
        // does not run.
        return true
    }

    /**
     * Lists every shop in the tapped cluster and clears any single selection. It returns false so
     * the cluster manager's default handling still runs.
     */
    override fun onClusterClick(clusterList: Cluster<Place>): Boolean {
        hideClusterItem()

        val restaurants = ArrayList<ShopResponseData>()
        clusterList.items.forEach {
            restaurants.add(it.shopResponseData)
        }

        setMapList(restaurants)
        return false
    }

    /**
     * Once the camera moves, the result count gives way to the "search here" label, since the
     * results no longer match what is on screen.
     */
    private fun onCameraMoveStarted() {
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapSearchTextView).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapFoundTextView).visibility = View.GONE
    }

    /**
     * Errors are routed by request id: the full-list request shows the error state with retry, a
     * page request shows the adapter's retry row, and any other request goes to the base handling.
     */
    override fun showError(requestConfig: RequestConfig, edenredRequestError: EdenredRequestError) {
        if (requestConfig.requestId == REQUEST_LIST_REQUEST_ID) {
            handleError(getScreen(), requestConfig, edenredRequestError, retryErrorStateManager)
        } else if (requestConfig.requestId == REQUEST_LIST_PAGE_REQUEST_ID) {
            restaurantsListAdapter?.showRetryLayout(true)
        } else {
            super.showError(requestConfig, edenredRequestError)
        }
    }

    /**
     * Opens the map list panel with the picked shops. The label uses the plural format with the
     * count for more than one shop, and the single-shop text otherwise.
     */
    private fun setMapList(restaurants: ArrayList<ShopResponseData>) {

        setMapListVisible(true)

        requireView().findViewById<AppCompatTextView>(R.id.restaurantsListSelectedTextView).text =
            if (restaurants.size > 1) {
                String.format(
                    StringsManager.getString("restaurant_list_found_restaurant_selected_label_format"),
                    restaurants.size
                )
            } else {
                StringsManager.getString("restaurant_list_found_restaurant_selected_label_format_single")
            }

        restaurantsListMapAdapter?.setNewItemsAvailable(restaurants)
    }

    /**
     * The map list, its label and the close label are always shown or hidden together.
     */
    private fun setMapListVisible(show: Boolean) {
        if (show) {
            requireView().findViewById<RecyclerView>(R.id.restaurantsListMapFoundRestaurantsRecyclerView).visible()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsListSelectedTextView).visible()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView).visible()
        } else {
            requireView().findViewById<RecyclerView>(R.id.restaurantsListMapFoundRestaurantsRecyclerView).gone()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsListSelectedTextView).gone()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView).gone()
        }
    }

    /**
     * Only shops with both latitude and longitude become markers, so Place never falls back to its
     * 0,0 default here. cluster() runs once after the whole batch is added.
     */
    private fun addPlaceItems(restaurants: List<ShopResponseData>) {
        clusterManager?.also {
            restaurants.forEach { place ->
                if (place.addressView != null) {
                    if (place.addressView!!.latitude != null && place.addressView!!.longitude != null) {
                        it.addItem(Place(place))
                    }
                }
            }
            it.cluster()
        }
    }

    /**
     * Handles both the first page and later pages. It moves the pending position to last, updates
     * the total, then shows either the empty state (first page with no shops) or the list, and it
     * rebuilds the markers and counter and sends the analytics event. It returns early when the
     * view no longer has the empty state root, so the response is dropped.
     */
    override fun onRequestRestaurantsListSuccess(shopsListResponseData: ShopsListResponseData) {
        if (requireView().findViewById<ConstraintLayout>(R.id.restaurantsListEmptyStateRootView) == null) {
            return
        }

        // Only the first response after a filter result scrolls the list to the top; later pages
        // keep the scroll position.
        if (filterApplied) {
            requireView().findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView).scrollToPosition(0)
            filterApplied = false
        }

        // The request succeeded, so its position becomes the one used for the detail screen and
        // the filter screen.
        lastRequestedPosition = pendingRequestedPosition

        pendingRequestedPosition = null

        // A response with no total keeps the previous total.
        shopsListResponseData.totalRecords?.also {
            totalRecords = it
        }

        retryErrorStateManager.hide()

        val listItems = shopsListResponseData.shops?.toArrayList()

        // A null or empty shop list counts as no items.
        val shouldAddItemsToList = !listItems.isNullOrEmpty()

        // An empty first page clears the markers and the map list and shows the filter empty
        // state. An empty later page goes to the else branch, where it only ends paging.
        if (!shouldAddItemsToList && queryStringArgs.startIndex == FIRST_PAGE) {
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapSearchTextView).gone()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapFoundTextView).visible()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapFoundTextView).text =
                StringsManager.getString("restaurant_list_map_not_found")
            clusterManager?.clearItems()
            clusterManager?.cluster()
            restaurantsListMapAdapter?.clearAllData()
            requireView().findViewById<ViewSwitcher>(R.id.restaurantsViewSwitcher).visible()
            requireView().findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView).gone()
            restaurantListEmptyStateManager.showEmptyState(emptyStateFromFilterConfig)
            requireView().findViewById<ConstraintLayout>(R.id.restaurantsListEmptyStateRootView)
                .visible()
        } else {
            // A new first page replaces every earlier result in both lists and on the map; a later
            // page is added on top.
            if (queryStringArgs.startIndex == FIRST_PAGE) {
                clusterManager?.clearItems()
                restaurantsListAdapter?.clearAllData()
                restaurantsListMapAdapter?.clearAllData()
            }
            restaurantListEmptyStateManager.hideEmptyState()
            requireView().findViewById<ConstraintLayout>(R.id.restaurantsListEmptyStateRootView)
                .invisible()
            // Tells the scroll listener this load has finished, so scrolling can ask for the next
            // page.
            infiniteScrollListener?.setLoadingDataFinished()
            requireView().findViewById<ViewSwitcher>(R.id.restaurantsViewSwitcher).visible()
            requireView().findViewById<RecyclerView>(R.id.restaurantsListFoundRestaurantsRecyclerView)
                .visible()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapSearchTextView)
                .gone()
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapFoundTextView)
                .visible()

            // Example: a total of 120 with 50 items held gives hasMore true. If a later page then
            // returns nothing while 100 items are held, the total becomes 100 and hasMore turns
            // false.
            restaurantsListAdapter?.also { adapter ->
                if (shouldAddItemsToList) {
                    adapter.updateItems(listItems!!)
                } else {
                    // When a later page comes back empty, the total is clamped to what the adapter
                    // already holds, so hasMore turns false and pagination stops.
                    totalRecords = adapter.getListItemCount().toLong()
                }
                adapter.hasMore = totalRecords > adapter.getListItemCount()
                adapter.isFetchingMore = false

                // Markers are rebuilt from the whole adapter list, not just the new page, after
                // the cluster items are cleared.
                clusterManager?.clearItems()
                // Markers are rebuilt from every item in the list, so the map always matches what
                // the list holds.
                addPlaceItems(adapter.getListItems())
                adapter.totalItems = totalRecords
            }

            // The minimum cluster size is half the list adapter's itemCount, using integer
            // division, so 40 items gives 20 and 1 item gives 0.
            restaurantsListAdapter?.also { adp ->
                customClusterRenderer?.minClusterSize = adp.itemCount / 2
            }

            // The plural count format is used for more than one record, the single text for 0 or
            // 1.
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsMapFoundTextView).text =
                if (totalRecords > 1) {
                    String.format(
                        StringsManager.getString("restaurant_list_found_restaurant_label_format"),
                        totalRecords
                    )
                } else {
                    StringsManager.getString("restaurants_list_found_restaurants_label_format_single")
                }
        }

        // Present only after a filter screen result. A null total is written as the text "null".
        analyticsParams?.also {
            it.putString("total_results", shopsListResponseData.totalRecords.toString())
        }

        // Sent on every success, whether the page was the first, a later one or empty.
        getScreen().sendAnalyticsEvent(
            "restaurant_results",
            analyticsParams
        )
    }

    override fun onSuggestNewRestaurantClick() {
        showSuggestRestaurantDialog()
    }

    /**
     * Map marker item for one shop. Its equality and hashCode come only from the shop data,
     * because the position is not a constructor property.
     */
    data class Place(val shopResponseData: ShopResponseData) : ClusterItem {
        /**
         * Stays at 0,0 when the shop's coordinates cannot be read; addPlaceItems only creates
         * items for shops with both coordinates.
         */
        private var mPosition: LatLng = LatLng(0.0, 0.0)

        override fun getPosition(): LatLng {
            return mPosition
        }

        override fun getTitle(): String? {
            return null
        }

        override fun getSnippet(): String? {
            return null
        }

        fun hasDiscount(): Boolean {
            return shopResponseData.bestCampaignView?.discount != null
        }

        /**
         * A missing address or coordinate throws inside the try, and the catch prints it, so
         * building a Place never throws.
         */
        init {
            try {
                val lat = shopResponseData.addressView?.latitude!!.toDouble()
                val lng = shopResponseData.addressView?.longitude!!.toDouble()
                mPosition = LatLng(lat, lng)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inner class, so it can reach getScreen and getMarkerIcon of the fragment. Each item gets an
     * icon for its category and discount state, and clusters get one fixed colour.
     */
    inner class MyCustomClusterMarker(
        context: Context,
        map: GoogleMap,
        clusterManager: ClusterManager<Place>
    ) :
        DefaultClusterRenderer<Place>(context, map, clusterManager) {

        /**
         * Every newly rendered marker starts with the unselected icon; the selected icon is only
         * set later through getMarker in onClusterItemClick.
         */
        override fun onBeforeClusterItemRendered(item: Place, markerOptions: MarkerOptions) {
            item?.also {
                markerOptions.icon(getMarkerIcon(it, false))
            }

            super.onBeforeClusterItemRendered(item, markerOptions)
        }

        /**
         * The same colour is returned whatever the cluster size.
         */
        override fun getColor(clusterSize: Int): Int {
            return ContextCompat.getColor(getScreen(), R.color.colorCherryRed)
        }
    }

    /**
     * Opens the shop's details with the last successful search position and its category type.
     * When no search has succeeded yet, lastRequestedPosition is null and the click does nothing.
     */
    override fun onItemRestaurantClick(shopResponseData: ShopResponseData) {
        val categoryId = getCategoryId(shopResponseData)
        lastRequestedPosition?.let {
            getScreen().navigate(
                RestaurantDetailsFragment.newInstance(
                    shopResponseData,
                    it, categoryId
                )
            )
        }
    }

    /**
     * Resolves a shop's external category and subcategory ids to a category type through the
     * helper and the category map. getMarkerIcon then compares the result with "restaurant",
     * "store" and the other types.
     */
    private fun getCategoryId(shopResponseData: ShopResponseData): String {
        return EstablishmentCategoriesHelper.getCategoryIdBasedOnExternalIds(
            categoriesAndSubCategoriesMap,
            shopResponseData.categoryId.toString(),
            shopResponseData.subcategoryId?.toString()
        )
    }

    /**
     * Picks one of four drawables per category type, based on whether the marker is selected and
     * whether the shop has a discount. Any type not listed uses the health drawables.
     */
    private fun getMarkerIcon(place: Place, isSelected: Boolean): BitmapDescriptor {
        val categoryId = getCategoryId(place.shopResponseData)
        val drawableId = when (categoryId) {
            "restaurant" -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_euroticket_restaurantes_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_euroticket_restaurantes_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_euroticket_restaurantes_promo
                    } else {
                        R.drawable.ic_icons_map_marker_euroticket_restaurantes
                    }
                }
            }
            "store" -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_euroticket_shops_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_euroticket_shops_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_euroticket_shops_promo
                    } else {
                        R.drawable.ic_icons_map_marker_euroticket_shops
                    }
                }
            }
            "health" -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_saude_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_saude_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_saude_promo
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_saude
                    }
                }
            }
            "education" -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_educacao_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_educacao_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_educacao_promo
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_educacao
                    }
                }
            }
            "social" -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_apoio_social_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_apoio_social_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_apoio_social_promo
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_apoio_social
                    }
                }
            }
            else -> {
                if (isSelected) {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_saude_promo_selected
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_saude_selected
                    }
                } else {
                    if (place.hasDiscount()) {
                        R.drawable.ic_icons_map_marker_flexivel_saude_promo
                    } else {
                        R.drawable.ic_icons_map_marker_flexivel_saude
                    }
                }
            }
        }
        // fromBitmap gets the drawable drawn to a bitmap by createMarkerBitmap.
        return BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(drawableId))
    }

    /**
     * Draws the drawable at its intrinsic size onto a new ARGB_8888 bitmap so a vector drawable
     * can become a marker icon. It returns null when the drawable cannot be loaded.
     */
    private fun createMarkerBitmap(drawableId: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val drawable = ContextCompat.getDrawable(getScreen(), drawableId)
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bounds must be set before drawing, or the drawable would draw with empty bounds;
            // they match the canvas so the whole bitmap is filled.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        }
        return bitmap
    }

    /**
     * Loads the next page only when a search exists and the adapter says more records remain. The
     * start index is (page - 1) * PAGE_SIZE, so page 2 starts at 50 and page 3 at 100.
     */
    private fun onPaginationFunc(page: Int) {
        requestData ?: return
        restaurantsListAdapter?.also { adapter ->
            if (adapter.hasMore) {
                // Only the start index changes; every filter already in queryStringArgs is sent
                // again unchanged.
                queryStringArgs.startIndex = ((page - 1) * PAGE_SIZE).toString()
                pendingRequestedPosition = lastRequestedPosition
                restaurantsListPresenter.requestRestaurantsList(
                    queryStringArgs,
                    RequestConfig(
                        showLoader = false,
                        requestId = REQUEST_LIST_PAGE_REQUEST_ID
                    )
                )
                // Set after the request is sent; onRequestRestaurantsListSuccess sets it back to
                // false.
                adapter.isFetchingMore = true
            }
        }
    }

    /**
     * Opens the filter screen with the current filters, the last successful position, the device
     * position, the selected product and the list or map analytics type. The result comes back in
     * onActivityResult with FILTER_ACTIVITY_RESULT. It does nothing while the error state is
     * showing.
     */
    private fun onFilterOptionClick() {
        if (!retryErrorStateManager.isShowingError()) {
            requireView().findViewById<AppCompatTextView>(R.id.restaurantsListCloseTextView)
                .performClick()
            val type =
                if (screenSelected == SCREEN_TYPE_LIST) AnalyticsRestaurantResultTypes.LIST.type else AnalyticsRestaurantResultTypes.MAP.type
            startActivityForResult(
                AnkoInternals.createIntent(
                    getScreen(),
                    RestaurantsFilterScreen::class.java,
                    arrayOf(
                        "ARG_REQUEST_DATA_INTENT_EXTRA" to requestData,
                        "POSITION_TYPE_INTENT_EXTRA" to lastRequestedPosition,
                        "FROM_LIST_OR_MAP_VIEW_INTENT_EXTRA" to type,
                        "MY_POSITION_INTENT_EXTRA" to myLocationPosition,
                        "PRODUCT_TYPE_RESPONSE_DATA" to productSelected
                    )
                ),
                FILTER_ACTIVITY_RESULT
            )
        }
    }

    /**
     * Map and list buttons only switch views while no error state is shown, which keeps the view
     * switcher and screenSelected in step.
     */
    private fun onMapOptionClick() {
        if (!retryErrorStateManager.isShowingError()) {
            showScreenMap()
            onButtonScreenTypeClicked(SCREEN_TYPE_MAP)
        }
    }

    private fun onListOptionClick() {
        if (!retryErrorStateManager.isShowingError()) {
            showScreenList()
            onButtonScreenTypeClicked(SCREEN_TYPE_LIST)
        }
    }

    /**
     * showNext simply flips to the other view. The list and map buttons alternate in the toolbar,
     * so each click moves the switcher to the view it names.
     */
    private fun onButtonScreenTypeClicked(@ScreenType screenType: Int) {
        screenSelected = screenType
        requireView().findViewById<ViewSwitcher>(R.id.restaurantsViewSwitcher).showNext()
    }

    /**
     * For the invalid-location dialog it navigates to the cards screen. For the suggestion dialog
     * it validates the form: it returns false after scrolling to the first invalid field, and true
     * after sending the suggestion. Any other id goes to the base handling.
     */
    override fun onDialogPositiveButtonClicked(
        id: String,
        customView: View?,
        parentNestedScrollView: NestedScrollView?,
        extras: Bundle?
    ): Boolean {
        var focus: View?

        when (id) {
            INVALID_LOCATION_DIALOG_ID -> {
                getScreen().navigateToCardsFragment()
            }
            SUGGEST_NEW_RESTAURANT_DIALOG_ID -> {
                // The name, street and local fields are built as required fields.
                val nameField =
                    InputViewField(customView!!.findViewById(R.id.suggestNewRestaurantName), true)
                val streetField =
                    InputViewField(customView.findViewById(R.id.suggestNewRestaurantAddressStreet), true)
                val localField =
                    InputViewField(customView.findViewById(R.id.suggestNewRestaurantAddressLocal), true)

                val zipCodeView =
                    customView.findViewById<CustomInputView>(R.id.suggestNewRestaurantAddressZipCode)
                // The zip code and phone fields are valid when their text is not blank.
                val restaurantAddressZipCodeViewField = object : IField<View> {
                    override val value: String
                        get() = zipCodeView.editText.text.toString()

                    override val view: View?
                        get() = zipCodeView

                    override fun isValid(): Boolean
                        = value.isNotBlank()
                }

                val phoneNumberView =
                    customView.findViewById<InputView>(R.id.suggestNewRestaurantPhoneNumber)
                val restaurantPhoneNumberViewField = object : IField<View> {
                    override val value: String
                        get() = phoneNumberView.inputItemTextInputEditText.text.toString()

                    override val view: View?
                        get() = phoneNumberView

                    override fun isValid(): Boolean
                        = value.isNotBlank()
                }

                val categoryView =
                    customView.findViewById<DropDownView>(R.id.suggestNewRestaurantCategoryDropDownView)
                // The category field only checks that the dropdown has a value.
                // suggestRestaurantCategoryId is set when that value is picked.
                val restaurantCategoryDropDownViewField = object : IField<View> {
                    override val view: View?
                        get() = categoryView

                    override fun isValid(): Boolean
                        = !categoryView.value.isNullOrEmpty()
                }

                // Fields are checked in this order, so the category dropdown is focused when it is
                // invalid, and otherwise the first invalid field after it.
                val validationFields = arrayListOf<IField<*>>(
                    restaurantCategoryDropDownViewField,
                    nameField,
                    streetField,
                    localField,
                    restaurantAddressZipCodeViewField,
                    restaurantPhoneNumberViewField
                )
                if (!validateInputs(validationFields)) {
                    focus = restaurantCategoryDropDownViewField.view

                    // scroll to the first invalid field
                    for (field in validationFields) {
                        // Focus starts on the category view and moves to the first invalid field
                        // that has a view.
                        if (!field.isValid()) {
                            if (field.view != null) {
                                focus = field.view
                            }
                            break
                        }
                    }
                    if (parentNestedScrollView != null) {
                        focus?.let { parentNestedScrollView.smoothScrollToView(it) }
                    }
                    // Returning false leaves the form in place so the user can correct it.
                    return false
                }

                val name = nameField.value
                val street = streetField.value
                val local = localField.value
                val zipCode = restaurantAddressZipCodeViewField.value
                val phone = restaurantPhoneNumberViewField.value
                // Copied so the request keeps the category picked at send time.
                val suggestRestaurantCategoryId = suggestRestaurantCategoryId
                val requestData =
                    SuggestRestaurantRequestData(name, street, local, zipCode, phone, suggestRestaurantCategoryId)
                suggestRestaurantPresenter.suggestEmail(requestData)
                // The result comes back through the suggest presenter's listener;
                // onSuggestEmailSuccess shows the success dialog.
                return true
            }
        }

        return super.onDialogPositiveButtonClicked(id, customView, parentNestedScrollView, extras)
    }

    /**
     * In map mode the first toolbar option switches back to the list; the filters option stays the
     * same.
     */
    private fun showScreenMap() {
        toolbarManager?.apply {
            setRightOptionItems(
                arrayListOf(
                    ToolbarOption(
                        textOption = StringsManager.getString("restaurant_list_toolbar_button"),
                        onItemClickListener = {
                            onListOptionClick()
                        }),
                    ToolbarOption(
                        textOption = StringsManager.getString("restaurant_filters_toolbar_button"),
                        onItemClickListener = {
                            onFilterOptionClick()
                        }),
                )
            )
        }
    }

    /**
     * In list mode the first toolbar option switches to the map, as it does after setupToolbar.
     */
    private fun showScreenList() {
        toolbarManager?.apply {
            setRightOptionItems(
                arrayListOf(
                    ToolbarOption(
                        textOption = StringsManager.getString("restaurant_map_toolbar_button"),
                        onItemClickListener = {
                            onMapOptionClick()
                        }),
                    ToolbarOption(
                        textOption = StringsManager.getString("restaurant_filters_toolbar_button"),
                        onItemClickListener = {
                            onFilterOptionClick()
                        })
                )
            )
        }
    }

    /**
     * On RESULT_OK from the filter screen it takes the returned filters, position and analytics
     * bundle, and starts first-page query args with the current map zoom. A cancelled result
     * changes nothing, and other request codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILTER_ACTIVITY_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                requestData = data?.getParcelableExtra("ARG_REQUEST_DATA_INTENT_EXTRA")
                pendingRequestedPosition = data?.getParcelableExtra("POSITION_TYPE_INTENT_EXTRA")
                analyticsParams = data?.getBundleExtra("ANALYTICS_EVENT_INTENT_EXTRA")

                // Only the start index and page size are set here;
                // centerMapInPositionAndExecuteListRequest fills the location and every filter
                // from the new requestData.
                queryStringArgs =
                    ShopsListQueryStringArgs(FIRST_PAGE, PAGE_SIZE.toString())

                // The search only runs when requestData, the map and the returned position are all
                // present; otherwise the old results stay.
                requestData?.also {
                    googleMap?.cameraPosition?.apply {
                        pendingRequestedPosition?.let { pos ->
                            prepareCenterMapInPositionAndExecuteListRequest(
                                this.zoom,
                                pos
                            )
                        }
                    }
                }

                // Set even when no search ran, so the next successful response scrolls the list to
                // the top.
                filterApplied = true
            }

            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows the confirmation dialog with a single OK button once the suggestion is sent.
     */
    override fun onSuggestEmailSuccess(message: Array<String>?) {
        val dialogInfo = DialogInfo(
            StringsManager.getString("establishment_suggested_success_msg"),
            null,
            StringsManager.getString("dialog_ok_option"),
            null,
            true,
            R.drawable.ic_icons_suggest_success
        )
        getScreen().showDialog(SUGGEST_NEW_RESTAURANT_SUCCESS_DIALOG_ID, dialogInfo, this)
    }

    /**
     * Fills the suggestion form. The category dropdown lists the categories of the selected
     * product, and picking one sets its text and suggestRestaurantCategoryId. Labels and
     * formatters are then set up, and this same setup runs for any dialog id.
     */
    override fun onDialogInitCustomView(id: String, customView: View, extras: Bundle?) {
        val suggestNewRestaurantCategoryDropDownView = customView.findViewById<DropDownView>(R.id.suggestNewRestaurantCategoryDropDownView)
        var listDropDownItems: ArrayList<ProductTypeCategory>? = ArrayList()
        // The product is matched by equality with productSelected. With no match, the list stays
        // empty; a match with null categories leaves the dropdown without an adapter.
        productsDescription?.forEach { productData ->
            if (productData == productSelected) {
                listDropDownItems = productData.productTypeCategories
            }
        }
        if (listDropDownItems != null && suggestNewRestaurantCategoryDropDownView != null) {
            suggestNewRestaurantCategoryDropDownView.setAdapter(
                RestaurantCategoriesAdapter(getScreen(), listDropDownItems!!) { item ->
                    customView.findViewById<DropDownView>(R.id.suggestNewRestaurantCategoryDropDownView)
                        .setValue(item.description)
                    // The id is stored as text so it can go straight into
                    // SuggestRestaurantRequestData.
                    suggestRestaurantCategoryId = item.id.toString()
                }
            )
        }

        customView.findViewById<InputView>(R.id.suggestNewRestaurantName)!!.setLabel(
            StringsManager.getString(
                "suggest_new_restaurant_name"
            )
        )
        customView.findViewById<InputView>(R.id.suggestNewRestaurantAddressStreet)!!.setLabel(
            StringsManager.getString(
                "suggest_new_restaurant_address_street"
            )
        )
        customView.findViewById<InputView>(R.id.suggestNewRestaurantAddressLocal)!!.setLabel(
            StringsManager.getString(
                "suggest_new_restaurant_address_local"
            )
        )
        customView.findViewById<CustomInputView>(R.id.suggestNewRestaurantAddressZipCode)!!.setLabel(
            StringsManager.getString(
                "suggest_new_restaurant_address_zip_code"
            )
        )
        customView.findViewById<InputView>(R.id.suggestNewRestaurantPhoneNumber)!!.setLabel(
            StringsManager.getString(
                "suggest_new_restaurant_phone_number"
            )
        )
        customView.findViewById<DropDownView>(R.id.suggestNewRestaurantCategoryDropDownView)!!
            .setLabel(
                StringsManager.getString(
                    "suggest_new_restaurant_category"
                )
            )

        // The formatters are attached after the labels so that they format the user's input as it
        // is typed.
        addWatcher(customView)
    }

    /**
     * Sets the phone formatter as the input view's after-text-changed watcher, and adds a zip code
     * formatter to the zip field's edit text.
     */
    private fun addWatcher(customView: View) {
        customView.findViewById<InputView>(R.id.suggestNewRestaurantPhoneNumber).apply {
            afterTextChangedTextWatcher = (
                inputItemTextInputEditText.getFormatterPhoneNumber()
            )
        }
        customView.findViewById<CustomInputView>(R.id.suggestNewRestaurantAddressZipCode).apply {
            editText.addTextChangedListener(
                editText.getFormatterZipCode()
            )
        }
    }
}
