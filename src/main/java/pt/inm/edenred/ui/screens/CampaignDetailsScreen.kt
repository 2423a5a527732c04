/*
 * Shows one shop campaign's title, discount, prices, description and business hours, taken from
 * parcelable intent extras, and lets the user start a booking. Presenters are set up in
 * initPresenters, and the views are filled in doExecuteRequestInitializations. Tapping the
 * reservation button asks the encrypted-token presenter for a token. Its success callback builds
 * the booking arguments and analytics data and opens MyGonBookingScreen.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import kotlinx.android.synthetic.main.screen_campaign_details.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.entities.booking.MyGonBookingAnalyticsEntity
import pt.inm.edenred.helpers.setupBookingButton
import pt.inm.edenred.helpers.setupDiscountView
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.request.MyGonBookingQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopResponseData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.base.IInteractorListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.presenters.implementations.encryptedToken.EncryptedTokenPresenter
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.base.IPresenterListener
import pt.inm.edenred.presenters.listeners.encryptedToken.IEncryptedTokenPresenterListener
import pt.inm.edenred.ui.fragments.authenticated.RestaurantDetailsFragment
import pt.inm.edenred.ui.screens.base.ExecuteRequestScreen

class CampaignDetailsScreen : ExecuteRequestScreen(), IEncryptedTokenPresenterListener {

    /**
     * Assigned only in initPresenters. The reservation click listener reads it, so reading it
     * before initPresenters has run throws UninitializedPropertyAccessException.
     */
    private lateinit var encryptedTokenPresenter: EncryptedTokenPresenter

    override fun initPresenters(presenters: ArrayList<IBasePresenter<IPresenterListener, out IInteractorListener, out IBaseInteractor<out IInteractorListener>>>) {
        // Passing this as the listener is how onRequestEncryptedTokenSuccess below gets called
        // back.
        encryptedTokenPresenter = EncryptedTokenPresenter(this, requestContextGroup)

        presenters.add(encryptedTokenPresenter)
    }

    override fun getExecuteRequestLayoutResourceId(): Int {
        return R.layout.screen_campaign_details
    }

    override fun doExecuteRequestInitializations() {
        screenCampaignDetailsDescriptionTextView.text = shopCampaignResponseData?.campaignTitle
        campaignDetailsTitleTextView.text = StringsManager.getString("campaign_details_description_label")
        screenCampaignDetailsValueTextView.text = String.format(StringsManager.getString("restaurant_detail_campaign_discount"), shopCampaignResponseData?.discount)
        // Receives the same value view just filled on the line above, plus nullable price and
        // currency fields from the campaign.
        setupDiscountView(screenCampaignDetailsPriceBefore, screenCampaignDetailsValueTextView,screenCampaignDetailsValueTextLayout, shopCampaignResponseData?.offerPrice, shopCampaignResponseData?.priceBefore, shopCampaignResponseData?.discount, shopCampaignResponseData?.currency)
        campaignDetailsDescriptionTextView.text = shopCampaignResponseData?.campaignDescription

        campaignDetailsToolbar.setLeftIconListener {
            onBackPressed()
        }

        // The booking button is only wired up when the campaign has a known type
        shopCampaignResponseData?.campaignType?.let {
            setupBookingButton(it, screenCampaignDetailsReservationButton)
            // Each tap sends a fresh token request with a default RequestConfig. The booking
            // screen opens only from the success callback, never directly from the tap.
            screenCampaignDetailsReservationButton.setOnClickListener{ encryptedTokenPresenter.requestEncryptedToken(RequestConfig()) }
        }

        campaignDetailsAvailableHours.text = String.format(StringsManager.getString("campaign_detail_business_hours"),shopCampaignResponseData?.businessHours )
    }

    override fun isInAuthenticatedArea(): Boolean = true

    companion object {
        /**
         * Lookups match on this string value, not on the constant's name, so senders must use the
         * constant itself.
         */
        const val ARG_SHOP_CAMPAIGNS_RESPONSE_DATA = "ARG_IMAGE_URL_LIST"
        const val ARG_SHOP_RESPONSE_DATA = "ARG_SHOP_RESPONSE_DATA"
    }

    /**
     * Read from the intent on first access and cached afterwards. If the extra is absent, this is
     * null and every field read through it is null.
     */
    private val shopCampaignResponseData: ShopCampaignResponseData? by lazy {
        intent.getParcelableExtra<ShopCampaignResponseData>(ARG_SHOP_CAMPAIGNS_RESPONSE_DATA)
    }

    private val shopResponseData: ShopResponseData? by lazy {
        intent.getParcelableExtra<ShopResponseData>(ARG_SHOP_RESPONSE_DATA)
    }

    override fun onRequestEncryptedTokenSuccess(encryptedTokenResponseData: EncryptedTokenResponseData?) {
        val intent = Intent(this, MyGonBookingScreen::class.java)
        // Calling toString on a null id yields the text "null", while orEmpty turns a null name
        // into "". For example, a missing shop gives id "null" and name "".
        val mygonAnalyticsEntity = MyGonBookingAnalyticsEntity(shopResponseData?.shopId.toString(), shopResponseData?.shopName.orEmpty(),
            shopCampaignResponseData?.campaignId.toString(),shopCampaignResponseData?.campaignTitle.orEmpty())
        // Stored in a companion field of RestaurantDetailsFragment, so this value is shared beyond
        // this screen. The locale, "4" and "android" are fixed for every request, and the token
        // may be null.
        RestaurantDetailsFragment.mygonBookingQueryStringArgs =
            MyGonBookingQueryStringArgs(shopResponseData?.shopId.toString(), "pt_PT", shopCampaignResponseData?.campaignId.toString(), "4", encryptedTokenResponseData?.token, "android")
        intent.putExtra("ARGS_MYGON_BOOKING_ANALYTICS", mygonAnalyticsEntity)
        // This is the same object that was just stored in the fragment's shared field.
        intent.putExtra("ARGS_MYGON_BOOKING", RestaurantDetailsFragment.mygonBookingQueryStringArgs)
        startActivity(intent)
    }

}
