/*
 * Shows a restaurant's characteristics as a vertical list with dividers, taking the data from a
 * parcelable passed in the launching intent. The inner adapter builds one row per Characteristic:
 * a label made from the name and optional description, and an icon looked up from the
 * characteristic id. The toolbar's left icon acts as back, and the screen belongs to the
 * authenticated area.
 */
package pt.inm.edenred.ui.screens

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.http.mygon.entities.response.shop.Characteristic
import pt.inm.edenred.http.mygon.entities.response.shop.CharacteristicListView
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.utils.CharacteristicMapping
import pt.inm.edenred.views.CustomToolbarView

class RestaurantCharacteristicsScreen : Screen() {

    companion object {
        const val ARG_CHARACTERISTIC_VIEW = "ARG_CHARACTERISTIC_VIEW"
    }

    /**
     * Null when the extra is absent; the whole list setup below is then skipped and only the
     * toolbar and title are shown.
     */
    private val characteristicListView by lazy { intent.getParcelableExtra<CharacteristicListView>(ARG_CHARACTERISTIC_VIEW) }

    override fun doInitializations() {
        findViewById<CustomToolbarView>(R.id.restaurantCharacteristicsToolbarCustomView)
            .setLeftIconListener { onBackPressed() }

        findViewById<AppCompatTextView>(R.id.restaurantCharacteristicsTitleTextView)
            .text = StringsManager.getString("restaurant_detail_characteristics_title")

        characteristicListView?.characteristics?.let {
            // Nested scrolling is switched off on the outer scroll view only when there is a list
            // to show.
            findViewById<NestedScrollView>(R.id.restaurantCharacteristicsNestedScrollView).isNestedScrollingEnabled = false

            val adapter = CharacteristicsAdapter(this, it)
            findViewById<RecyclerView>(R.id.restaurantCharacteristicsRecyclerView).adapter = adapter
            findViewById<RecyclerView>(R.id.restaurantCharacteristicsRecyclerView)
                .layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.restaurantCharacteristicsRecyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
    }

    override fun isInAuthenticatedArea(): Boolean = true

    override fun getLayoutResourceId(): Int = R.layout.screen_restaurant_characteristics

    /**
     * Rows use the characteristic_item layout and are bound by CharacteristicsViewHolder through
     * the base adapter.
     */
    inner class CharacteristicsAdapter(screen: Screen, characteristicList: ArrayList<Characteristic>) :
        RecyclerViewBaseAdapter<Characteristic, Screen, CharacteristicsAdapter.CharacteristicsViewHolder>(screen, characteristicList) {

        override fun getItemLayoutRscId(): Int = R.layout.characteristic_item

        override fun createViewHolder(screen: Screen, view: View): CharacteristicsViewHolder = CharacteristicsViewHolder(screen, view)

        inner class CharacteristicsViewHolder(screen: Screen, view: View): RecyclerViewBaseViewHolder<Characteristic, Screen, Any>(screen, view) {
            override fun bind(item: Characteristic, position: Int) {
                // With a description, the localized format string receives the name and then the
                // description; with a null description the label is just the name, so a
                // characteristic with no description shows only its name.
                val text = item.description?.let {
                    String.format(
                        StringsManager.getString("restaurant_characteristics_description_format"),
                        item.name,
                        item.description
                    )
                } ?: item.name

                containerView.findViewById<AppCompatTextView>(R.id.characteristicNameTextView).text = text
                // A missing characteristic id falls back to resource 0, and setImageResource(0)
                // clears the icon, so a recycled row does not keep the previous item's image.
                val drawable = item.characteristicId?.let { CharacteristicMapping.getCharacteristicResDrawable(it) } ?: 0
                containerView.findViewById<AppCompatImageView>(R.id.characteristicItemIconImageView).setImageResource(drawable)
            }
        }
    }

}
