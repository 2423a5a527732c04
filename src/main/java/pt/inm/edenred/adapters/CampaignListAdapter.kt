/*
 * Binds shop campaigns into list rows that show price and discount, title, business hours and a
 * booking button. Taps are forwarded to caller-supplied callbacks: an optional interface for the
 * whole row and a required lambda for booking. The base adapter gets each row holder from
 * createViewHolder and the row layout from getItemLayoutRscId. bind then fills the row from one
 * campaign.
 */
package pt.inm.edenred.adapters

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.helpers.setupBookingButton
import pt.inm.edenred.helpers.setupDiscountView
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomAppCompatTextView

class CampaignListAdapter(
    screen: Screen,
    shopCampaignResponseDataList: ArrayList<ShopCampaignResponseData>,
    private val onCampaignDetailClickListener: OnCampaignDetailClickListener? = null,
    private val onBookingButtonClickListener: (ShopCampaignResponseData) -> (Unit)
) : RecyclerViewBaseAdapter<ShopCampaignResponseData, Screen, CampaignListAdapter.CampaignListViewHolder>(
    screen,
    shopCampaignResponseDataList
) {
    override fun createViewHolder(
        screen: Screen,
        view: View
    ): CampaignListViewHolder {
        return CampaignListViewHolder(screen, view)
    }

    inner class CampaignListViewHolder(
        screen: Screen,
        view: View
    ) : RecyclerViewBaseViewHolder<ShopCampaignResponseData, Screen, Any>(screen, view) {

        override fun bind(
            item: ShopCampaignResponseData,
            position: Int
        ) {
            // The nested let blocks only give names to the three views so they can be passed
            // together with the item's price fields. They use plain let, not ?.let, so they add no
            // null check.
            containerView.findViewById<AppCompatTextView>(R.id.campaignViewPriceBefore)
                .let { priceText ->
                    containerView.findViewById<AppCompatTextView>(R.id.campaignViewValueTextView)
                        .let { discountText ->
                            containerView.findViewById<LinearLayout>(R.id.campaignViewValueTextLayout)
                                .let { discountLayout ->
                                    setupDiscountView(
                                        priceText,
                                        discountText,
                                        discountLayout,
                                        item.offerPrice,
                                        item.priceBefore,
                                        item.discount,
                                        item.currency
                                    )
                                }
                        }
                }

            containerView.findViewById<CustomAppCompatTextView>(R.id.campaignViewDescriptionTextView).text =
                item.campaignTitle

            // The row listener is replaced on every bind, so a recycled row reports the item it
            // currently shows. With no detail listener the row still takes taps but does nothing.
            itemView.setOnClickListener {
                onCampaignDetailClickListener?.onCampaignDetailClick(item)
            }

            // The booking listener is only set when a campaign type exists; for a null type the
            // button's listener is cleared so a recycled holder cannot book its previous item.
            item.campaignType?.let { campaignType ->
                setupBookingButton(
                    campaignType, containerView.findViewById<CustomAppCompatTextView>(
                        R.id.campaignViewReservationButton
                    )
                )
                // The click passes the whole campaign, not its adapter position, so the callback
                // stays correct if the list shifts after binding.
                containerView.findViewById<CustomAppCompatTextView>((R.id.campaignViewReservationButton))
                    .setOnClickListener {
                        onBookingButtonClickListener(item)
                    }
            } ?: containerView.findViewById<CustomAppCompatTextView>(R.id.campaignViewReservationButton)
                .setOnClickListener(null)

            // The localized template from StringsManager is filled with businessHours; a template
            // without a format specifier would show no hours.
            containerView.findViewById<AppCompatTextView>(R.id.campaignAvailableHours).text = String.format(
                StringsManager.getString("campaign_detail_business_hours"),
                item.businessHours
            )
        }
    }

    /**
     * Every row inflates this layout, and bind looks up its IDs; if any of them is missing, bind
     * throws.
     */
    override fun getItemLayoutRscId(): Int {
        return R.layout.campaign_view
    }

    /**
     * Optional row-tap callback; booking taps go through the constructor lambda instead.
     */
    interface OnCampaignDetailClickListener {
        fun onCampaignDetailClick(item: ShopCampaignResponseData)
    }
}
