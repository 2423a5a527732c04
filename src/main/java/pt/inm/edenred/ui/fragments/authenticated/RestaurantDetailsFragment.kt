/*
 * Shows the detail page of one shop. The fragment reads a shop summary, the user's position and a
 * category id from its arguments, starts the details and campaigns requests during initialisation,
 * and fills each section of the layout as the presenter callbacks arrive. The section fillers only
 * reveal views and never hide them, so a section whose data is missing keeps the state the layout
 * gives it. Walking and driving durations are requested only when the user taps the distance
 * button. Booking a campaign first fetches an encrypted token, and the booking screen opens only
 * when that token arrives.
 */
package pt.inm.edenred.ui.fragments.authenticated

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_restaurant_details.*
import org.jetbrains.anko.startActivity
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.adapters.CampaignListAdapter
import pt.inm.edenred.adapters.GenericImagePagerAdapter
import pt.inm.edenred.adapters.PriceImageViewPagerAdapter
import pt.inm.edenred.adapters.RestaurantDetailCharacteristicsAdapter
import pt.inm.edenred.constants.AnalyticsRestaurantDetailPromoTypes
import pt.inm.edenred.constants.MENU_IMG_RATIO
import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.entities.FilterItem
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.entities.PriceUrlEntity
import pt.inm.edenred.entities.booking.MyGonBookingAnalyticsEntity
import pt.inm.edenred.extensions.callGoogleMaps
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.extensions.getFormattedPhoneNumber
import pt.inm.edenred.extensions.removeSpaces
import pt.inm.edenred.helpers.getDisplayWidthInPx
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.http.mygon.entities.request.MyGonBookingQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.AddressView
import pt.inm.edenred.http.mygon.entities.response.shop.CategoryView
import pt.inm.edenred.http.mygon.entities.response.shop.CharacteristicListView
import pt.inm.edenred.http.mygon.entities.response.shop.PriceListView
import pt.inm.edenred.http.mygon.entities.response.shop.ScheduleView
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.FilterItemManager
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.distanceMatrix.DistanceMatrixPresenter
import pt.inm.edenred.presenters.implementations.encryptedToken.EncryptedTokenPresenter
import pt.inm.edenred.presenters.implementations.restaurant.RestaurantDetailsPresenter
import pt.inm.edenred.presenters.implementations.staticMap.StaticMapPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.distanceMatrix.IDistanceMatrixPresenterListener
import pt.inm.edenred.presenters.listeners.encryptedToken.IEncryptedTokenPresenterListener
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantDetailsPresenterListener
import pt.inm.edenred.presenters.listeners.staticMap.IStaticMapPresenterListener
import pt.inm.edenred.ui.screens.CampaignDetailsScreen
import pt.inm.edenred.ui.screens.ImagePreviewScreen
import pt.inm.edenred.ui.screens.MyGonBookingScreen
import pt.inm.edenred.ui.screens.RestaurantCharacteristicsScreen
import pt.inm.edenred.ui.screens.RestaurantScheduleScreen
import pt.inm.edenred.utils.setupFullAddress
import pt.inm.webrequests.utils.DLog

class RestaurantDetailsFragment: AuthenticatedBaseFragment(), IRestaurantDetailsPresenterListener,
        CampaignListAdapter.OnCampaignDetailClickListener, GenericImagePagerAdapter.OnImageClickListener,
        IDistanceMatrixPresenterListener, IStaticMapPresenterListener, IEncryptedTokenPresenterListener {

    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------

    companion object {
        /**
         * Used as the language of both the distance-matrix query and the booking query string.
         */
        const val LANGUAGE = "pt_PT"
        /**
         * getMenuImgParams and getShopImgParams append the pixel width after this prefix, then
         * HEIGHT_PARAM and the pixel height. For example, width 1080 and height 540 give
         * "?&width=1080&height=540".
         */
        private const val WIDTH_PARAM = "?&width="
        private const val HEIGHT_PARAM = "&height="
        private const val ZOOM_LEVEL = 12f
        /**
         * In fillMap, a measured width above this halves both the width and the height and sets
         * the scale to 2. For example, a 1440x600 view requests 720x300 at scale 2.
         */
        private const val MAX_IMAGE_WIDTH = 1000

        /**
         * Bundle keys written by newInstance and read back by the lazy properties.
         * ARG_SHOP_RESPONSE_DATA also keys the shop summary handed to the campaign details screen.
         */
        private const val ARG_SHOP_RESPONSE_DATA = "ARG_SHOP_RESPONSE_DATA"
        private const val ARG_POSITION_TYPE_DATA = "ARG_POSITION_TYPE_DATA"
        private const val ARG_CATEGORY_DATA = "ARG_CATEGORY_DATA"

        /**
         * Lives in the companion, so it is shared by every instance and outlives the fragment. It
         * is overwritten each time an encrypted token arrives.
         */
        var mygonBookingQueryStringArgs: MyGonBookingQueryStringArgs? = null

        /**
         * Packs the three arguments into the bundle. If the fragment is built any other way, the
         * lazy properties below resolve to null.
         */
        fun newInstance(shopResponseData: ShopResponseData, positionType: PositionType, categoryId: String): RestaurantDetailsFragment {
            val b = Bundle()
            b.putParcelable(ARG_SHOP_RESPONSE_DATA, shopResponseData)
            b.putParcelable(ARG_POSITION_TYPE_DATA, positionType)
            b.putString(ARG_CATEGORY_DATA, categoryId)
            val fragment = RestaurantDetailsFragment()
            fragment.arguments = b
            return fragment
        }
    }

    //--------------------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------------------

    private lateinit var restaurantDetailsPresenter: RestaurantDetailsPresenter
    /**
     * Like the other lateinit presenters, it must be assigned in initPresenters before use.
     * doInitializations calls callRequests, which already needs restaurantDetailsPresenter.
     */
    private lateinit var distanceMatrixPresenter: DistanceMatrixPresenter
    private lateinit var staticMapPresenter: StaticMapPresenter
    private lateinit var encryptedTokenPresenter: EncryptedTokenPresenter

    /**
     * Assigned only in onRequestRestaurantDetailsSuccess. Until then, onImageClickListener passes
     * a null image list to the preview.
     */
    private var shopDetailsResponseData: ShopDetailsResponseData? = null
    /**
     * Lazy, so the bundle is unpacked on first access, after newInstance has attached it, and only
     * once.
     */
    private val shopResponseData: ShopResponseData? by lazy { arguments?.getParcelable<ShopResponseData>(ARG_SHOP_RESPONSE_DATA) }
    private val positionType: PositionType? by lazy { arguments?.getParcelable<PositionType>(ARG_POSITION_TYPE_DATA) }
    private val categoryId: String? by lazy { arguments?.getString(ARG_CATEGORY_DATA) }
    /**
     * Set by the booking callback in fillCampaigns just before the token request.
     * onRequestEncryptedTokenSuccess reads it to name the campaign being booked.
     */
    private var bookingCampaign: ShopCampaignResponseData? = null

    /**
     * The application-wide loader; here it only loads the static map image.
     */
    private val simpleImageLoader = EdenredApplication.instance.simpleImageLoader

    //--------------------------------------------------------------------------
    // View creation
    //--------------------------------------------------------------------------

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Each presenter gets this fragment as its listener and shares requestContextGroup. Adding
        // all four to the list hands them over to the base class.
        restaurantDetailsPresenter = RestaurantDetailsPresenter(this, requestContextGroup)
        distanceMatrixPresenter = DistanceMatrixPresenter(this, requestContextGroup)
        staticMapPresenter = StaticMapPresenter(this, requestContextGroup)
        encryptedTokenPresenter = EncryptedTokenPresenter(this, requestContextGroup)

        presenters.add(restaurantDetailsPresenter)
        presenters.add(distanceMatrixPresenter)
        presenters.add(staticMapPresenter)
        presenters.add(encryptedTokenPresenter)
    }

    override fun getStackLevel(): StackLevel {
        return StackLevel.SECOND_LEVEL
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_restaurant_details
    }

    /**
     * Sets the static labels, wires the toolbar and buttons, starts the shop requests, then sends
     * the restaurant_detail analytics event.
     */
    override fun doInitializations(view: View) {
        restaurantDetailPoweredByLabel.text = StringsManager.getString("restaurant_detail_powered_label")
        restaurantDetailScheduleLabelTextView.text = StringsManager.getString("restaurant_detail_schedule_title")
        restaurantDetailScheduleOpenNowTextView.text = StringsManager.getString("restaurant_detail_schedule_open_now")
        restaurantDetailCharacteristicsLabelTextView.text = StringsManager.getString("restaurant_detail_characteristics_title")

        // With nested scrolling off, the discounts list moves with the outer scroll container
        // instead of scrolling on its own.
        restaurantDetailDiscountsRecyclerView.isNestedScrollingEnabled = false

        restaurantDetailToolbar.setLeftIconListener({
            screen.onBackPressed()
        })
        restaurantDetailSeeMapButton.text = StringsManager.getString("restaurant_detail_map_button")
        fragmentRestaurantDetailsDistanceTimeBtn.text = StringsManager.getString("restaurant_detail_calc_distances")
        // Scrolls the parent container to its bottom end.
        restaurantDetailSeeMapButton.setOnClickListener({
            restaurantDetailParent.fullScroll(View.FOCUS_DOWN)
        })
        // Distances are not fetched on load; callDistanceRequests sends them and hides this
        // button.
        fragmentRestaurantDetailsDistanceTimeBtn.setOnClickListener({
            callDistanceRequests()
        })

        // Both requests run asynchronously; their results come back through
        // onRequestRestaurantDetailsSuccess and onRequestRestaurantCampaignsSuccess.
        callRequests()

        var analyticBestDiscountId: String? = null

        // The promo state comes from the summary in the arguments, not from the details response.
        // When a best campaign exists, its id is also kept: campaign 57 gives promo YES and
        // promo_id "57".
        val analyticPromoState = if (shopResponseData?.bestCampaignView == null) {
            AnalyticsRestaurantDetailPromoTypes.NO.type
        } else {
            analyticBestDiscountId = shopResponseData?.bestCampaignView?.campaignId.toString()
            AnalyticsRestaurantDetailPromoTypes.YES.type
        }

        val bundle = bundleOf(
                "shop_id" to shopResponseData?.shopId.toString(),
                "shop_name" to shopResponseData?.shopName,
                "county_name" to shopResponseData?.countyName,
                "promo" to analyticPromoState)

        // promo_id is added only when a best campaign was found above.
        analyticBestDiscountId?.let { bundle.putString("promo_id", it) }
        screen.sendAnalyticsEvent("restaurant_detail", bundle)
    }

    /**
     * Returns true only when the list holds exactly one characteristic and its id is 26. A null
     * view, a null list or any other list gives false.
     */
    private fun isEdenredRestaurant(characteristicListView: CharacteristicListView?): Boolean{
        characteristicListView?.characteristics?.let {
            if (it.size == 1 && it[0].characteristicId == 26) {
                return true
            }
        }
        return false
    }

    /**
     * Builds the booking query from the shop id, the campaign stored in bookingCampaign and the
     * received token (null if the response is null). It keeps the result in the companion field,
     * then opens the booking screen with it and an analytics entity. Missing shop or campaign
     * names fall back to empty strings.
     */
    override fun onRequestEncryptedTokenSuccess(encryptedTokenResponseData: EncryptedTokenResponseData?) {
            val intent = Intent(screen, MyGonBookingScreen::class.java)

            val bookingCampaignId = bookingCampaign?.campaignId.toString()
            mygonBookingQueryStringArgs = MyGonBookingQueryStringArgs(shopResponseData?.shopId.toString(),
                    LANGUAGE,
                    bookingCampaignId,
                    "4",
                    encryptedTokenResponseData?.token,
                    "android")

            intent.putExtra("ARGS_MYGON_BOOKING", mygonBookingQueryStringArgs)

            intent.putExtra("ARGS_MYGON_BOOKING_ANALYTICS", MyGonBookingAnalyticsEntity(shopResponseData?.shopId.toString(),
                    shopResponseData?.shopName ?: "", bookingCampaignId, bookingCampaign?.campaignTitle ?: ""))

            startActivity(intent)
    }

    /**
     * Hands the list to fillCampaigns, which leaves the discounts list untouched when there is
     * nothing to show.
     */
    override fun onRequestRestaurantCampaignsSuccess(shopCampaignsListResponseData: ShopCampaignsListResponseData) {
        fillCampaigns(shopCampaignsListResponseData)
    }

    //--------------------------------------------------------------------------
    // Methods
    //--------------------------------------------------------------------------

    private fun fillTitle(name: String?) {
        // The title is written only when the name is non-null and non-empty.
        fillView(name, restaurantDetailNameTextView, null)
    }

    private fun fillCategories(categoryView: CategoryView?) {
        // Every named subcategory of every category becomes one chip, and subcategories without a
        // short name are skipped. For example, two categories with 2 and 1 named subcategories
        // give three chips.
        val filterItemManager = FilterItemManager(screen, restaurantDetailCategoryItemViewGroup)

        val filterItemList = ArrayList<FilterItem>()
        categoryView?.categories?.forEach {
            it.subcategories?.forEach {
                it.subcategoryShortName?.let {
                    filterItemList.add(FilterItem(it, null, false, R.drawable.sky_blue_rectangle_rounded_corners, R.color.colorBlack, null))
                }
            }
        }

        // With no chips, the group is neither shown nor fed to the manager.
        if (filterItemList.size > 0) {
            restaurantDetailCategoryItemViewGroup.visibility = View.VISIBLE
            restaurantDetailCategoryItemViewGroup.setItemsGravity(Gravity.START)
            restaurantDetailCategoryItemViewGroup.hasSeparator(false)
            filterItemManager.setBackground(ContextCompat.getColor(screen, R.color.colorWhite))
            filterItemManager.onFilterItemsAvailable(filterItemList)
        }
    }

    private fun fillDistance(distance: Double?) {
        // The distance is the argument of the localised format string. The see-map button is
        // revealed together with the distance text through fillView's associate view.
        val distanceString = String.format(StringsManager.getString("restaurant_detail_distance_format"), distance)
        fillView(distanceString, restaurantDetailDistanceTextView, restaurantDetailSeeMapButton)
    }

    /**
     * Picks a placeholder drawable by category id. Any other id, including null, falls back to the
     * restaurant placeholder.
     */
    private fun setRestaurantDetailImageByCategory(categoryId: String?) {

        val resId =  when {
            categoryId == "nursery" -> R.drawable.nursery_emptystate
            categoryId == "student" -> R.drawable.student_emptystate
            categoryId == "health" -> R.drawable.health_emptystate
            categoryId == "social" -> R.drawable.social_help_emptystate
            categoryId == "education" -> R.drawable.education_emptystate
            categoryId == "store" -> R.drawable.store_emptystate
            else -> R.drawable.restaurant_emptystate
        }
        restaurantDetailImageView.setImageResource(resId)
    }

    private fun fillRestaurantImage(shopImages: List<String>?) {

        // With images, the pager adapter waits for layout, because getShopImgParams reads the
        // pager's measured size. Without images, the category placeholder is shown and the
        // indicator count is fixed at 1.
        if (shopImages != null && shopImages.isNotEmpty()) {
            restaurantDetailImageViewPager.pageMargin = this.resources.getDimensionPixelSize(R.dimen.restaurant_info_generic_margin)

            restaurantDetailImageViewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // A height of 0 means the pager is not measured yet, so the listener stays
                    // attached until a real size arrives. It then removes itself, so the adapter
                    // is built only once.
                    if (restaurantDetailImageViewPager != null &&
                            restaurantDetailImageViewPager.height > 0) {

                        // getShopImgParams(true) subtracts the page margin on both sides. For
                        // example, a 1080 px pager with a 16 px margin requests width 1048.
                        restaurantDetailImageViewPager.adapter = GenericImagePagerAdapter(screen, shopImages, getShopImgParams(true), this@RestaurantDetailsFragment, false)
                        restaurantDetailImageViewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        } else {
            restaurantDetailImageView.visibility = View.VISIBLE
            restaurantDetailImageCircleIndicator.count = 1
            setRestaurantDetailImageByCategory(categoryId)
        }
    }

    /**
     * Needs both a positive totalRecords and a non-empty campaign list; otherwise the list view is
     * left untouched.
     */
    private fun fillCampaigns(shopCampaignsListResponseData: ShopCampaignsListResponseData?) {
        val totalRecords = shopCampaignsListResponseData?.totalRecords
        val campaignList = shopCampaignsListResponseData?.campaigns

        if (totalRecords != null && totalRecords > 0 &&
                campaignList != null && campaignList.size > 0) {

            // The trailing lambda is the booking action. It stores the chosen campaign first, then
            // requests a token; the token's success callback reads that campaign to open the
            // booking screen.
            val campaignListAdapter = CampaignListAdapter(screen, campaignList, this) { it ->
                bookingCampaign = it
                encryptedTokenPresenter.requestEncryptedToken(null)
            }

            restaurantDetailDiscountsRecyclerView.visibility = View.VISIBLE
            restaurantDetailDiscountsRecyclerView.layoutManager = LinearLayoutManager(screen)
            restaurantDetailDiscountsRecyclerView.adapter = campaignListAdapter
        }
    }

    private fun fillContacts(phone: String? = null, email: String? = null, website: String? = null, address: AddressView? = null) {
        fillView(phone, restaurantDetailPhoneLabel, null)
        fillView(email, restaurantDetailEmailLabel, null)
        fillView(website, restaurantDetailWebsiteLabel, null)

        // The template always has at least two spaces, so the text is never empty and the address
        // label is always revealed, whatever parts of the address are missing.
        val fullAddress = "${setupFullAddress(address)} ${address?.zipcode} ${address?.county}"
        fillView(fullAddress, restaurantDetailAddressLabel, null)
    }

    /**
     * A non-null description reveals the shared info container. An empty description leaves the
     * label and value hidden, because fillView skips empty text.
     */
    private fun fillDescription(description: String?) {
        description?.let {
            restaurantDetailMygonInfoContainer.visible()
            restaurantDetailDescriptionLabelTextView.text = StringsManager.getString("restaurant_detail_description_title")
            fillView(description, restaurantDetailDescriptionValueTextView, restaurantDetailDescriptionLabelTextView)
        }
    }

    private fun fillSchedule(scheduleView: ScheduleView?) {

        // The section and its full-schedule button appear whenever the schedule list is non-null,
        // even when it is empty. The button passes the whole ScheduleView to the schedule screen.
        if(scheduleView != null && scheduleView.schedules != null) {

            restaurantDetailMygonInfoContainer.visible()
            restaurantDetailScheduleButtonTextView.visibility = View.VISIBLE
            restaurantDetailScheduleLabelTextView.visibility = View.VISIBLE
            restaurantDetailScheduleButtonTextView.text = StringsManager.getString("restaurant_detail_schedule_full_button")
            restaurantDetailScheduleButtonTextView.setOnClickListener {

                val intent = Intent(screen, RestaurantScheduleScreen::class.java)
                intent.putExtra("ARG_SCHEDULE_VIEW", scheduleView)
                startActivity(intent)
            }

            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and weekday is
            // compared in that numbering. The first entry for today that has periods fills the
            // text and returns, so later matching entries are ignored.
            val currentWeekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            scheduleView.schedules!!.forEach {
                if (it.weekday == currentWeekDay && it.periods != null) {
                    // The open-now label is only ever revealed here; an entry that is not open
                    // leaves it as it was.
                    if(it.isOpen) {
                        restaurantDetailScheduleOpenNowTextView.visible()
                    }
                    val scheduleText = String.format(StringsManager.getString("restaurant_detail_schedule_open"), it.periods)
                    fillView(scheduleText, restaurantDetailScheduleValueTextView, null)
                    return
                }
            }
        }
    }

    /**
     * The section is shown only when the image list is non-null and non-empty.
     */
    private fun fillPriceList(priceListView: PriceListView?) {
        priceListView?.let {
            it.priceListImages?.let {
                if (it.size > 0) {
                    restaurantDetailMygonInfoContainer.visible()
                    restaurantDetailPriceListLabelTextView.visibility = View.VISIBLE
                    restaurantDetailPriceListLabelTextView.text = StringsManager.getString("restaurant_detail_menu_title")
                    // The click callback opens the preview with whatever value the adapter passes
                    // to it, together with display-sized image parameters.
                    restaurantDetailPriceListViewPager.adapter = PriceImageViewPagerAdapter(screen, transformToPriceUrlList(it), {
                        screen.startActivity<ImagePreviewScreen>( "ARG_IMAGE_URL_LIST" to it,
                                "ARG_IMAGE_PARAMS" to getMenuImgParams())
                    })
                    restaurantDetailPriceListViewPager.visibility = View.VISIBLE
                    // transformToPriceUrlList puts two images on each page, so more than two
                    // images means more than one page. For example, 3 images give 2 pages and show
                    // the indicator.
                    if (it.size > 2) {
                        restaurantDetailPriceListCircleIndicator.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * The height is the display width times MENU_IMG_RATIO, truncated to an Int.
     */
    private fun getMenuImgParams(): String {
        val displayWidth = getDisplayWidthInPx(screen)
        val displayHeight = (displayWidth * MENU_IMG_RATIO).toInt()
        return StringBuilder()
                .append(WIDTH_PARAM).append(displayWidth)
                .append(HEIGHT_PARAM).append(displayHeight).toString()
    }

    /**
     * Pass true for pager pages, which lose the margin on both sides, and false for the full
     * preview. The result uses the pager's current size, so it is only meaningful after layout.
     */
    private fun getShopImgParams(withSpacing: Boolean): String {
        val width = (if(withSpacing) {
            restaurantDetailImageViewPager.width - this.resources.getDimensionPixelSize(R.dimen.restaurant_info_generic_margin) * 2
        } else {
            restaurantDetailImageViewPager.width
        })
        val height = (restaurantDetailImageViewPager.height)
        return StringBuilder()
                .append(WIDTH_PARAM).append(width)
                .append(HEIGHT_PARAM).append(height).toString()
    }

    /**
     * For example, five urls give three entries, and the last one has no secondUrl. For an odd i,
     * i / 2 is the entry created at i - 1.
     */
    private fun transformToPriceUrlList(list: ArrayList<String>): ArrayList<PriceUrlEntity> {
        val priceUrlList = ArrayList<PriceUrlEntity>()
        for (i in 0 until list.size) {
            val url = list[i]
            // Two images per page: even positions start a new entry, odd positions fill its second slot
            if (i % 2 == 0) {
                val priceUrlEntity = PriceUrlEntity()
                priceUrlEntity.firstUrl = url
                priceUrlList.add(priceUrlEntity)
            } else {
                priceUrlList[i / 2].secondUrl = url
            }
        }
        return priceUrlList
    }

    private fun fillCharacteristics(characteristicListView: CharacteristicListView?) {

        // Only an explicitly empty list returns early. A null view or a null list still reveals
        // the section, but sets no text, listener or adapter.
        if(characteristicListView?.characteristics?.size == 0){
            return
        }

        restaurantDetailMygonInfoContainer.visible()
        restaurantDetailCharacteristicsLabelTextView.visible()
        restaurantDetailCharacteristicsRecyclerView.visible()
        restaurantDetailCharacteristicsButtonTextView.visible()

        restaurantDetailCharacteristicsRecyclerView.layoutManager =
                LinearLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false)

        if (characteristicListView?.characteristics != null) {
            restaurantDetailCharacteristicsButtonTextView.text =
                    StringsManager.getString("restaurant_detail_characteristics_button")

            restaurantDetailCharacteristicsButtonTextView.setOnClickListener {
                screen.startActivity<RestaurantCharacteristicsScreen>(
                        "ARG_CHARACTERISTIC_VIEW" to characteristicListView)
            }

            restaurantDetailCharacteristicsRecyclerView.adapter =
                    RestaurantDetailCharacteristicsAdapter(screen, characteristicListView.characteristics!!)
        }
    }

    /**
     * Does nothing unless both coordinates are present. The directions button then opens maps at
     * the shop coordinates.
     */
    private fun fillMap(addressView: AddressView?) {
        addressView?.let {
            if (it.latitude != null && it.longitude != null) {

                restaurantDetailDirectionsButtonTextView.text =
                        StringsManager.getString("restaurant_detail_get_directions_button")

                restaurantDetailDirectionsButtonTextView.setOnClickListener {
                    screen.callGoogleMaps(addressView.latitude!!, addressView.longitude!!)
                }

                // The map URL is built after layout so the requested size matches the view. The
                // listener is removed first, so the request is made only once.
                restaurantDetailsStaticMapImg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (restaurantDetailsStaticMapImg != null &&
                                restaurantDetailsStaticMapImg.height > 0) {

                            restaurantDetailsStaticMapImg.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            var width = restaurantDetailsStaticMapImg.width
                            var height =  restaurantDetailsStaticMapImg.height
                            var scale = 1

                            if (restaurantDetailsStaticMapImg.width > MAX_IMAGE_WIDTH) {
                                width = restaurantDetailsStaticMapImg.width / 2
                                height = restaurantDetailsStaticMapImg.height / 2
                                scale = 2
                            }

                            // The marker depends on whether the shop summary has a best campaign,
                            // the same test used for the analytics promo state.
                            val markerUrl = if(shopResponseData?.bestCampaignView != null) {
                                getString(R.string.restaurant_detail_map_marker_discount_url)
                            } else {
                                getString(R.string.restaurant_detail_map_marker_normal_url)
                            }

                            val staticMapImageQueryStringParams = StaticMapImageQueryStringParams(width, height,
                                    markerUrl, it.latitude!!.toString(), it.longitude!!.toString(), scale, ZOOM_LEVEL)
                            // The presenter turns the parameters into a URL, and the shared loader
                            // loads it into the view.
                            val url = staticMapPresenter.getStaticMapImageUrl(staticMapImageQueryStringParams)
                            simpleImageLoader.get(url, restaurantDetailsStaticMapImg)
                            DLog.d("DeviceHelper", url)
                        }
                    }
                })
            }
        }
    }

    /**
     * Only ever reveals views. Null or empty text leaves both the text view and its associate view
     * as they were.
     */
    private fun fillView(text: String?, textView: AppCompatTextView, associateView: View?) {
        if (text != null && text.isNotEmpty()) {
            textView.text = text
            textView.visibility = View.VISIBLE
            associateView?.visibility = View.VISIBLE
        }
    }

    /**
     * Both requests send the same shop id text, taken from the summary in the arguments.
     */
    private fun callRequests() {
        val shopIdString = shopResponseData?.shopId.toString()
        restaurantDetailsPresenter.requestRestaurantDetails(shopIdString)
        restaurantDetailsPresenter.requestRestaurantCampaigns(shopIdString)
    }

    private fun callDistanceRequests() {
        // Hidden before the requests go out, so it cannot be tapped again while this view lives.
        fragmentRestaurantDetailsDistanceTimeBtn.gone()
        val currentLat = positionType?.latitude
        val currentLong = positionType?.longitude
        shopResponseData?.let {
            it.addressView?.let {
                if(it.latitude != null && it.longitude != null){

                    // Origin and destination are each sent as "lat,lon" text, for example
                    // "38.7,-9.1". The origin comes from positionType and the destination from the
                    // shop summary's address.
                    val distanceMatrixQueryStringArgs =
                            DistanceMatrixQueryStringArgs(concatLatAndLon(currentLat.toString(), currentLong.toString()),
                                    concatLatAndLon(it.latitude!!.toString(), it.longitude!!.toString()), LANGUAGE)
                    // The two results arrive independently. Each one reveals the duration layout
                    // and fills only its own text view.
                    distanceMatrixPresenter.requestDistanceMatrixWalking(distanceMatrixQueryStringArgs)
                    distanceMatrixPresenter.requestDistanceMatrixDriving(distanceMatrixQueryStringArgs)
                }
            }
        }
    }

    private fun concatLatAndLon(lat: String, lon: String): String {
        return "$lat,$lon"
    }

    /**
     * Fills every section from the details response and stores it for image previews. Distance and
     * map are then filled from the summary in the arguments, so the map uses the summary's
     * coordinates.
     */
    override fun onRequestRestaurantDetailsSuccess(shopDetailsResponseData: ShopDetailsResponseData) {
        shopDetailsResponseData?.let {
            this.shopDetailsResponseData = it
            restaurantDetailParent.visibility = View.VISIBLE
            fillTitle(it.name)
            fillCategories(it.categoryView)
            fillRestaurantImage(it.shopImages)
            // Spaces are removed from the phone number before it is formatted. Email is passed as
            // null, so the email label is never filled here.
            fillContacts(it.phone?.removeSpaces().getFormattedPhoneNumber(), null, it.website, it.addressView)
            fillDescription(it.description)
            fillSchedule(it.scheduleView)
            fillPriceList(it.priceListView)
            fillCharacteristics(it.characteristicListView)
        }

        shopResponseData?.let {
            fillDistance(it.distance)
            fillMap(it.addressView)
        }
    }

    override fun onDistanceMatrixWalkingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData) {
        fragmentRestaurantDetailsDistanceTimeLayout.visible()
        fillView(extractDurationFromDistanceMatrix(distanceMatrixResponseData), restaurantDetailTimeWalkingTextView, null)
    }

    override fun onDistanceMatrixDrivingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData) {
        fragmentRestaurantDetailsDistanceTimeLayout.visible()
        fillView(extractDurationFromDistanceMatrix(distanceMatrixResponseData), restaurantDetailTimeDrivingTextView, null)
    }

    /**
     * Reads the duration text of the first element in the first row. A missing or empty level at
     * any step yields "", which fillView treats as nothing to show.
     */
    private fun extractDurationFromDistanceMatrix(distanceMatrixResponseData: DistanceMatrixResponseData): String {
        var duration = ""
        distanceMatrixResponseData.rows?.let {
            if(it.isNotEmpty()) {
                it[0].elements?.let {
                    if(it.isNotEmpty()){
                        duration = it[0].duration?.text ?: ""
                    }
                }
            }
        }
        return duration
    }

    //--------------------------------------------------------------------------
    // Listeners
    //--------------------------------------------------------------------------

    override fun onCampaignDetailClick(item: ShopCampaignResponseData) {
        // Passes the clicked campaign under the key "ARG_IMAGE_URL_LIST", together with the shop
        // summary under ARG_SHOP_RESPONSE_DATA.
        screen.startActivity<CampaignDetailsScreen>( "ARG_IMAGE_URL_LIST" to item, ARG_SHOP_RESPONSE_DATA to shopResponseData)
    }

    override fun onImageClickListener(item: String) {
        // Ignores which image was clicked. It opens the preview with the full image list and the
        // pager size without margins.
        screen.startActivity<ImagePreviewScreen>("ARG_IMAGE_URL_LIST" to shopDetailsResponseData?.shopImages,
                "ARG_IMAGE_PARAMS" to getShopImgParams(false))
    }
}
