/*
 * A RecyclerView adapter that shows a paged list of shops, with an optional header row at position
 * 0 and an optional suggest-a-restaurant row at position 1 ahead of the shop rows, and at most one
 * trailing row that is a loader, a retry prompt or a footer. getItemCount, getItemViewType and
 * onBindViewHolder all read the same flags (hasHeader, hasSubHeader, hasMore, isFetchingMore,
 * hasPageRequestFailed, hasFooter and isMap), so these must describe the same state for positions
 * to map onto the right row and item. Each view type is a layout id that onCreateViewHolder
 * inflates and maps to a view holder. Callers replace, append or clear shops through the public
 * methods and report paging state through the flags and showRetryLayout. Taps leave the adapter
 * through the two listener interfaces and the onPageLoadRetry callback.
 */
package pt.inm.edenred.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.found_restaurants_item_layout.view.*
import kotlinx.android.synthetic.main.list_paging_retry_layout.view.*
import kotlinx.android.synthetic.main.restaurants_item_layout.view.*
import kotlinx.android.synthetic.main.suggest_restaurant_item_layout.view.*
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.ProductCategoryAndSubCategory
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.helpers.setupBookingButton
import pt.inm.edenred.helpers.setupDiscountView
import pt.inm.edenred.helpers.EstablishmentCategoriesHelper
import pt.inm.edenred.http.mygon.entities.response.shop.ShopResponseData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.utils.setupFullAddress
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError

/**
 * items is kept by reference and changed in place by updateItems and clearAllData. itemWidth is
 * written as the layout width of every shop row. A null categoriesAndSubCategoriesMap skips the
 * category colour and placeholder step in RestaurantListViewHolder.
 */
class RestaurantsListAdapter (private var screen: Screen,
                              private var items : ArrayList<ShopResponseData>,
                              var totalItems : Long = 0,
                              private val itemWidth: Int = -1,
                              private val isMap: Boolean = false,
                              private val categoriesAndSubCategoriesMap : HashMap<String, ProductCategoryAndSubCategory>? = null,
                              private val onPageLoadRetry: (() -> Unit)? = null)
    : RecyclerView.Adapter<RestaurantsListAdapter.RestaurantListBaseViewHolder<ShopResponseData>>()
{
    /**
     * Each view type is the layout resource id itself, so onCreateViewHolder inflates viewType
     * directly. SUB_HEADER_VIEW_TYPE and FOOTER_VIEW_TYPE hold the same layout, so footer rows
     * also get a SuggestRestaurantViewHolder.
     */
    companion object
    {
        const val RESTAURANT_VIEW_TYPE = R.layout.restaurants_item_layout
        const val LOADER_VIEW_TYPE = R.layout.loader_item_layout
        const val RETRY_VIEW_TYPE = R.layout.list_paging_retry_layout
        const val SUB_HEADER_VIEW_TYPE = R.layout.suggest_restaurant_item_layout
        const val HEADER_VIEW_TYPE = R.layout.found_restaurants_item_layout
        const val FOOTER_VIEW_TYPE = R.layout.suggest_restaurant_item_layout
    }

    //--------------------------------------------------------------------------------------------------------
    // Manual Listeners
    //--------------------------------------------------------------------------------------------------------

    interface IOnItemRestaurantClickListener
    {
        // Called with the shop bound to the tapped row. The handler checks for a null item first,
        // so a null item never triggers it.
        fun onItemRestaurantClick(shopResponseData: ShopResponseData)
    }

    interface IOnSuggestNewRestaurantClickListener
    {
        // Fired when the suggest container is tapped in either the sub-header row or the footer
        // row.
        fun onSuggestNewRestaurantClick()
    }

    //--------------------------------------------------------------------------------------------------------
    // Manual Listeners
    //--------------------------------------------------------------------------------------------------------

    var onItemRestaurantClickListener : IOnItemRestaurantClickListener? = null
    /**
     * Both listeners are read when a tap happens rather than at bind time, so setting them after
     * rows are bound still takes effect.
     */
    var onSuggestNewRestaurantClickListener : IOnSuggestNewRestaurantClickListener? = null

    //--------------------------------------------------------------------------------------------------------
    // Pagination Attributes
    //--------------------------------------------------------------------------------------------------------

    var hasMore = false
        set(value)
        {
            // This setter does not notify, so a change shows only at the next refresh. Setting
            // hasMore before isFetchingMore lets that setter's notification cover both.
            field = value
        }

    var isFetchingMore = false
        set(value)
        {
            field = value
            // A full refresh is needed because both the row count and the type of the last row
            // depend on this flag.
            notifyDataSetChanged()
        }

    /**
     * Writing this field directly does not refresh the list; showRetryLayout sets it and notifies.
     */
    var hasPageRequestFailed = false

    var hasHeader = true
    /**
     * In list mode the suggest row sits at position 1. In map mode it moves to the end as a footer
     * shown once paging is finished.
     */
    var hasSubHeader = !isMap
    var hasFooter = isMap

    //--------------------------------------------------------------------------------------------------------
    // RecyclerView Implementation
    //--------------------------------------------------------------------------------------------------------
    abstract inner class RestaurantListBaseViewHolder<E>(val view: View) : RecyclerView.ViewHolder(view)
    {
        /**
         * Header, sub-header, retry, loader and footer rows are bound with a null item.
         */
        abstract fun bind(item : E?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantListBaseViewHolder<ShopResponseData>
    {
        val view = LayoutInflater.from(screen).inflate(viewType, parent, false)

        // Footer rows reach the SUB_HEADER_VIEW_TYPE branch because both constants are equal.
        return when(viewType)
        {
            LOADER_VIEW_TYPE -> LoaderViewHolderList(view)
            HEADER_VIEW_TYPE -> HeaderViewHolderList(view)
            SUB_HEADER_VIEW_TYPE -> SuggestRestaurantViewHolder(view)
            RETRY_VIEW_TYPE -> RetryViewHolderList(view)
            else -> RestaurantListViewHolder(view)
        }
    }

    /**
     * For example, with 10 shops, header and sub-header, hasMore and isFetchingMore, the count is
     * 10 + 1 + 1 + 1 = 13, and position 12 is the loader.
     */
    override fun getItemCount(): Int
    {
        var count = items.size
        if(hasHeader)
            count++

        if (hasSubHeader)
            count++

        return if((hasMore && isFetchingMore) || hasPageRequestFailed || (!hasMore && !isFetchingMore && hasFooter))
            count + 1
        else
            count
    }

    override fun getItemViewType(position: Int): Int
    {
        // Order matters. Retry is checked before loader, so a failed page shows the retry row even
        // if hasMore and isFetchingMore are still true.
        return when
        {
            isHeaderPosition(position) -> HEADER_VIEW_TYPE
            isSubHeaderPosition(position) -> SUB_HEADER_VIEW_TYPE
            isRetryPosition(position) -> RETRY_VIEW_TYPE
            isLoaderPosition(position) -> LOADER_VIEW_TYPE
            isFooterPosition(position) -> FOOTER_VIEW_TYPE
            else -> RESTAURANT_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RestaurantListBaseViewHolder<ShopResponseData>, position: Int)
    {
        // This must match getItemViewType; otherwise a special row would be bound with a shop
        // item.
        if(isHeaderPosition(position) || isSubHeaderPosition(position) || isRetryPosition(position) || isLoaderPosition(position) || isFooterPosition(position))
            holder.bind(null, position)
        else
        {
            // Shop rows are offset by the rows above them. With a header and a sub-header,
            // position 2 binds items[0]; with only a header, position 1 binds items[0].
            if(hasHeader)
            {
                if(hasSubHeader)
                    holder.bind(items[position - 2], position)
                else
                    holder.bind(items[position - 1], position)
            }
            else
            {
                if(hasSubHeader)
                    holder.bind(items[position - 1], position)
                else
                    holder.bind(items[position], position)
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------
    // ViewHolders
    //--------------------------------------------------------------------------------------------------------

    inner class HeaderViewHolderList(view: View) : RestaurantListBaseViewHolder<ShopResponseData>(view)
    {
        override fun bind(item: ShopResponseData?, position: Int) {

            // When totalItems is greater than 1, the count is formatted into the plural label.
            // When it is 0 or 1, the single label is shown without a number.
            view.foundRestaurantsItemLabel.text = if(totalItems > 1) String.format(StringsManager.getString("restaurant_list_found_restaurant_label_format"), totalItems) else StringsManager.getString("restaurants_list_found_restaurants_label_format_single")
        }
    }

    inner class SuggestRestaurantViewHolder(view: View) : RestaurantListBaseViewHolder<ShopResponseData>(view)
    {
        override fun bind(item: ShopResponseData?, position: Int)
        {
            view.suggestRestaurantItemLabel.text = StringsManager.getString("restaurants_suggest_new_restaurant_label")
            view.suggestRestaurantItemMessage.text = StringsManager.getString("restaurant_list_new_suggest_dialog_title")
            view.suggestRestaurantItemContainer.setOnClickListener {
                onSuggestNewRestaurantClickListener?.onSuggestNewRestaurantClick()
            }
        }
    }

    inner class LoaderViewHolderList(view: View) : RestaurantListBaseViewHolder<ShopResponseData>(view)
    {
        /**
         * The loader row has no data; its layout alone shows progress.
         */
        override fun bind(item: ShopResponseData?, position: Int)
        {
        }
    }

    inner class RetryViewHolderList(view: View) : RestaurantListBaseViewHolder<ShopResponseData>(view)
    {
        override fun bind(item: ShopResponseData?, position: Int)
        {
            view.listPagingRetryLayoutTitle.text = StringsManager.getString("restaurant_list_paging_retry_title")
            view.listPagingRetryLayoutButton.text = StringsManager.getString("restaurant_list_paging_retry_button")

            view.listPagingRetryLayoutButton.setOnClickListener {
                // The adapter does not clear hasPageRequestFailed itself, so the caller must call
                // showRetryLayout(false) when it retries.
                onPageLoadRetry?.invoke()
            }
        }
    }

    inner class RestaurantListViewHolder(view: View) : RestaurantListBaseViewHolder<ShopResponseData>(view)
    {
        override fun bind(item: ShopResponseData?, position: Int)
        {
            // The category key selects the strip colour and placeholder image. Any key other than
            // the five listed uses the health styling.
            categoriesAndSubCategoriesMap?.let {
                when (EstablishmentCategoriesHelper.getCategoryIdBasedOnExternalIds(it, item?.categoryId.toString(), item?.subcategoryId?.toString())) {
                    "health" -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.deep_sky_blue))
                        view.restaurantsItemImage.setImageResource(R.drawable.ic_flex_health_empty_state)
                    }
                    "social" -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.olive))
                        view.restaurantsItemImage.setImageResource(R.drawable.ic_flex_social_help_empty_state)
                    }
                    "restaurant" -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.colorCherryRed))
                        view.restaurantsItemImage.setImageResource(R.drawable.restaurant_emptystate_small)
                    }
                    "store" -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.fill_mint))
                        view.restaurantsItemImage.setImageResource(R.drawable.store_emptystate_small)
                    }
                    "education" -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.warm_pink))
                        view.restaurantsItemImage.setImageResource(R.drawable.ic_flex_education_empty_state)
                    }
                    else -> {
                        view.restaurantsItemLayoutCategoryColor.setBackgroundColor(ContextCompat.getColor(screen,R.color.deep_sky_blue))
                        view.restaurantsItemImage.setImageResource(R.drawable.ic_flex_health_empty_state)
                    }
                }
            }

            // The loading drawable is set before the request so a recycled row does not keep the
            // previous shop's picture.
            item?.shopImage?.let {
                view.restaurantsItemImage.setImageResource(R.drawable.restaurant_loading)
                EdenredApplication.instance.simpleImageLoader.get(it, object : ImageLoader.ImageListener
                {
                    // On error the row keeps the loading drawable.
                    override fun onErrorResponse(volleyError: VolleyError?) {}

                    override fun onResponse(imageLoader: ImageLoader.ImageContainer?, immediate: Boolean)
                    {
                        // A bitmap that is ready at once is set directly. One that arrives later
                        // triggers a rebind of the position captured at bind time.
                        imageLoader?.bitmap?.let { res ->
                            if (immediate)
                                view.restaurantsItemImage.setImageBitmap(res.bitmap)
                            else
                                notifyItemChanged(position)
                        }
                    }
                })
            }

            view.run {
                restaurantsItemInformationLabel.text = item?.shopName

                val address = item?.addressView

                // The text joins the full address and the county, then adds the zip code only when
                // it is not null.
                restaurantsItemInformationValue.text = "${setupFullAddress(address)} ${address?.county}".run {
                    item?.zipcode?.let { zipCode -> this + " $zipCode" } ?: this
                }
                item?.bestCampaignView?.let {
                    setupDiscountView(restaurantsItemPriceBefore, restaurantsItemDiscount, restaurantsItemDiscountLayout,
                        it.offerPrice, it.priceBefore, it.discount, it.currency)
                } ?: kotlin.run {
                    // The discount layout is hidden explicitly because recycled rows may still
                    // show a previous shop's discount.
                    restaurantsItemDiscountLayout.visibility = View.GONE
                }

                restaurantsItemDistance.text = String.format(StringsManager.getString("restaurant_detail_distance_format"), item?.distance)

                val layoutParams = restaurantsItemContainer.layoutParams
                // The container width is rewritten on every bind with the constructor's itemWidth.
                layoutParams.width = itemWidth
                restaurantsItemContainer.layoutParams = layoutParams

                // The booking button is set up from the campaign type and hidden when there is no
                // campaign or no type.
                item?.bestCampaignView?.campaignType?.let { setupBookingButton(it, restaurantItemLayoutReservation) } ?: run { restaurantItemLayoutReservation.gone() }

                restaurantsItemContainer.setOnClickListener { item?.let { onItemRestaurantClickListener?.onItemRestaurantClick(it) } }
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------
    // Helper methods
    //--------------------------------------------------------------------------------------------------------
    private fun isHeaderPosition(position: Int): Boolean
    {
        // Position 0 is the header only while hasHeader is true; otherwise position 0 falls
        // through to later checks.
        return position == 0 && hasHeader
    }

    private fun isSubHeaderPosition(position: Int): Boolean
    {
        return position == 1 && hasSubHeader
    }

    private fun isLoaderPosition(position: Int): Boolean
    {
        // These last-row checks call itemCount, so they follow the same flags that getItemCount
        // uses.
        return position == itemCount - 1 && hasMore && isFetchingMore
    }

    private fun isFooterPosition(position: Int): Boolean
    {
        // Unlike getItemCount, which uses hasFooter, this check uses isMap.
        return position == itemCount - 1 && !hasMore && !isFetchingMore && isMap
    }

    private fun isRetryPosition(position: Int): Boolean
    {
        return position == itemCount - 1 && hasPageRequestFailed
    }

    /**
     * Counts shop entries only, without header, sub-header or trailing rows.
     */
    fun getListItemCount(): Int
    {
        return items.size
    }

    fun getListItems(): ArrayList<ShopResponseData>
    {
        return items
    }

    fun clearAllData()
    {
        // Empties the shared list in place without notifying, so the caller must refresh the view.
        this.items.removeAll(this.items)
    }

    fun setNewItemsAvailable(newItems: ArrayList<ShopResponseData>)
    {
        // The adapter then holds the caller's list, so later appends and clears change that same
        // list.
        this.items = newItems
        this.notifyDataSetChanged()
    }

    fun updateItems(newItems: ArrayList<ShopResponseData>)
    {
        // Appends to the current list in place. The insert notification is based on the old size
        // and the rows above the items, and the size of the new batch.
        val fromPosition = this.items.size + (if (hasHeader) 1 else 0) + (if (hasSubHeader) 1 else 0)
        this.items.addAll(newItems)
        // For example, with 10 shops already shown plus header and sub-header, a batch of 5 is
        // reported at positions 12 to 16.
        this.notifyItemRangeInserted(fromPosition, newItems.size)
    }

    fun showRetryLayout(show: Boolean)
    {
        hasPageRequestFailed = show
        // A full refresh is needed because the retry flag changes both the row count and the type
        // of the last row.
        notifyDataSetChanged()
    }
}
