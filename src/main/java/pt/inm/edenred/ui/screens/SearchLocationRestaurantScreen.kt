/*
 * Lets the user pick a location for the restaurant list and returns the chosen entry to the
 * calling activity. At startup it wires the search field and clear icon, then loads postal-code
 * entries asynchronously. If location permission is granted, a current-location entry is put in
 * front, and the list becomes both the fixed base list and the adapter's data. Each text change
 * rebuilds the shown list from district entries that match the typed text, followed by the whole
 * base list. Tapping a row puts that entry in the result intent with RESULT_OK and finishes.
 */
package pt.inm.edenred.ui.screens

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.PositionType
import pt.inm.edenred.entities.SearchItemWrapper
import pt.inm.edenred.extensions.addAfterTextChangedListener
import pt.inm.edenred.extensions.checkLocationPermission
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.setDrawables
import pt.inm.edenred.extensions.showKeyboard
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.getDistrictSearchWrappers
import pt.inm.edenred.helpers.getDrawableTypeLocation
import pt.inm.edenred.helpers.getItemPostalCodeSearchWrappersAsync
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomToolbarView

class SearchLocationRestaurantScreen : Screen()
{
    /**
     * Both stay null until the asynchronous load in initAdapter calls back, so filtering before
     * then changes nothing on screen.
     */
    private var searchLocationAdapter: SearchLocationRestaurantScreen.SearchLocationAdapter? = null
    private var initialSearchItems: ArrayList<SearchItemWrapper>? = null
    /**
     * Built once, on the first non-empty search, and reused for every later keystroke.
     */
    private val districtSearchItems: ArrayList<SearchItemWrapper> by lazy { getDistrictSearchWrappers(this) }

    override fun doInitializations()
    {
        val editText = findViewById<AppCompatEditText>(R.id.searchLocationRestaurantEditText)
        editText.hint = StringsManager.getString("restaurant_filter_location_hint")
        addListener()
        initAdapter()

        findViewById<CustomToolbarView>(R.id.searchLocationRestaurantToolbarView).setLeftIconListener {
            finish()
        }

        showKeyboard(findViewById<AppCompatEditText>(R.id.searchLocationRestaurantEditText))
        findViewById<AppCompatEditText>(R.id.searchLocationRestaurantEditText)
            .setDrawables(R.drawable.ic_local_cloudy)
    }

    private fun initAdapter()
    {
        // Permission is checked once, when the load completes, so granting it later does not add
        // the current-location entry to this screen.
        getItemPostalCodeSearchWrappersAsync(this, action = { searchWrappers ->
            if (checkLocationPermission())
            {
                // Type 3 marks the "current location" entry
                searchWrappers.add(0, SearchItemWrapper(
                        StringsManager.getString("restaurant_list_filter_current_location"), type = PositionType.ACTUAL_LOCATION))
            }

            initialSearchItems = searchWrappers

            searchLocationAdapter = SearchLocationAdapter(this, searchWrappers)
            initRecyclerView()
        })
    }

    private fun initRecyclerView()
    {
        findViewById<RecyclerView>(R.id.searchLocationRecyclerView).apply {
            // The recycler's size is declared independent of its contents, which suits a list
            // whose item count changes on every keystroke.
            this.setHasFixedSize(true)

            this.addItemDecoration(DividerItemDecoration(this@SearchLocationRestaurantScreen, RecyclerView.VERTICAL))
            this.layoutManager = LinearLayoutManager(this@SearchLocationRestaurantScreen, RecyclerView.VERTICAL, false)

            this.adapter = searchLocationAdapter
        }
    }

    private fun addListener()
    {
        val cleanImage: AppCompatImageView = findViewById(R.id.searchLocationRestaurantCleanImage)
        cleanImage.invisible()

        cleanImage.setOnClickListener(View.OnClickListener {
            findViewById<AppCompatEditText>(R.id.searchLocationRestaurantEditText).setText(null)
            findViewById<AppCompatImageView>(R.id.searchLocationRestaurantCleanImage).invisible()
        })

        findViewById<AppCompatImageView>(R.id.searchLocationRestaurantCleanImage).invisible()
        // This also fires for the clear icon's setText(null); the empty text then hides the icon
        // and resets the list to just the base entries.
        findViewById<AppCompatEditText>(R.id.searchLocationRestaurantEditText).addAfterTextChangedListener(listener = { text ->
            if (text.toString().length > 0)
            {
                findViewById<AppCompatImageView>(R.id.searchLocationRestaurantCleanImage).visible()
            }
            else
            {
                findViewById<AppCompatImageView>(R.id.searchLocationRestaurantCleanImage).invisible()
            }
            this.filterList(text.toString())
        })
    }

    /**
     * Matches come first and base entries follow, whatever the text. For example, typing "lis"
     * with a district "Lisboa" gives [Lisboa, base entries...], and a search matching no district
     * shows only the base entries.
     */
    private fun filterList(search: String)
    {
        val filtered = ArrayList<SearchItemWrapper>()
        if (search.isNotEmpty())
        {
            for (districtSearchItem in districtSearchItems)
            {
                // Case-insensitive substring test on the entry's main text only; subText is not
                // searched.
                if (districtSearchItem.text.contains(search, true))
                {
                    filtered.add(districtSearchItem)
                }
            }
        }

        initialSearchItems?.let { filtered.addAll(it) }
        // Replaces the adapter's items with the newly built list and redraws the whole list
        // instead of animating individual changes.
        searchLocationAdapter?.let {
            it.setItems(filtered)
            it.notifyDataSetChanged()
        }
    }

    private fun onSearchItemClicked(searchItem : SearchItemWrapper)
    {
        // The entry is returned under SEARCH_ITEM_INTENT_EXTRA, which the caller must read from
        // the result data.
        val data = Intent()
        data.putExtra(SEARCH_ITEM_INTENT_EXTRA, searchItem)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    inner class SearchLocationRestaurantHolder(screen: Screen, val view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<SearchItemWrapper, Screen, Any?>(screen, view)
    {
        override fun bind(item: SearchItemWrapper, position: Int)
        {
            containerView.findViewById<AppCompatTextView>(R.id.locationRestaurantItemTopLabel).text = item.text

            // The icon is chosen by the item's position type; when no drawable is returned, the
            // image view is left as it was.
            val drawable = getDrawableTypeLocation(screen, item.type)
            drawable?.let {
                containerView.findViewById<AppCompatImageView>(R.id.locationRestaurantItemImage)
                    .setImageDrawable(it)
            }
            // Only types 1 and 2 show the bottom label
            if (item.type == PositionType.RESIDENCE_ZIP_CODE_DISTRICT || item.type == PositionType.WORK_ZIP_CODE_DISTRICT)
            {
                containerView.findViewById<AppCompatTextView>(R.id.locationRestaurantItemBottomLabel).visible()
                containerView.findViewById<AppCompatTextView>(R.id.locationRestaurantItemBottomLabel).text =
                    item.subText
            }
            else
            {
                containerView.findViewById<AppCompatTextView>(R.id.locationRestaurantItemBottomLabel).gone()
            }

            // The listener is set again on each bind, so a recycled row always reports the item it
            // currently shows.
            this.view.setOnClickListener(View.OnClickListener {
                onSearchItemClicked(item)
            })
        }
    }

    /**
     * Supplies only the row layout and holder factory; item storage and setItems come from the
     * base adapter.
     */
    inner class SearchLocationAdapter(screen : Screen, items : ArrayList<SearchItemWrapper>) :
        RecyclerViewBaseAdapter<SearchItemWrapper, Screen, SearchLocationRestaurantHolder>(screen, items)
    {
        override fun createViewHolder(screen : Screen, convertView: View) = SearchLocationRestaurantHolder(screen, convertView)

        override fun getItemLayoutRscId(): Int = R.layout.search_location_item
    }

    override fun getLayoutResourceId(): Int = R.layout.screen_search_location_restaurant

    override fun isInAuthenticatedArea(): Boolean = true

    companion object
    {
        // Key for the selected SearchItemWrapper in the result intent.
        const val SEARCH_ITEM_INTENT_EXTRA: String = "SEARCH_ITEM_INTENT_EXTRA"
        const val POSITION_TYPE_INTENT_EXTRA = "POSITION_TYPE_INTENT_EXTRA"
    }
}
