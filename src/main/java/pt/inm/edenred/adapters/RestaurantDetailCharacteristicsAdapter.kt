/*
 * Shows a restaurant's characteristics as a list of icons in a RecyclerView. The adapter supplies
 * the item layout and builds one CharacteristicViewHolder per row. Each holder turns the item's
 * characteristicId into a drawable resource through CharacteristicMapping and puts it in the row's
 * ImageView.
 */
package pt.inm.edenred.adapters

import android.view.View

import java.util.ArrayList

import kotlinx.android.synthetic.main.restaurant_detail_characteristic_item.*

import pt.inm.edenred.R
import pt.inm.edenred.http.mygon.entities.response.shop.Characteristic
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.utils.CharacteristicMapping

class RestaurantDetailCharacteristicsAdapter(screen: Screen,
                                             characteristics: ArrayList<Characteristic>) : RecyclerViewBaseAdapter<Characteristic, Screen, RestaurantDetailCharacteristicsAdapter.CharacteristicViewHolder>(screen, characteristics) {

    override fun createViewHolder(screen: Screen, view: View): CharacteristicViewHolder {
        return CharacteristicViewHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int = R.layout.restaurant_detail_characteristic_item


    class CharacteristicViewHolder(screen: Screen, view: View) : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<Characteristic, Screen, Any>(screen, view){

        override fun bind(item: Characteristic, position: Int) {
            // A null characteristicId skips the lookup, so the ImageView keeps whatever image it
            // already shows.
            item.characteristicId?.let {
                val drawable = CharacteristicMapping.getCharacteristicResDrawable(it)
                restaurantDetailCharacteristicItemImageView.setImageResource(drawable)
            }
        }
    }

}
