/*
 * Shows restaurant categories in a drop-down, one row per ProductTypeCategory, labelled with its
 * description. Tapping either the row or its title runs the same action: it calls the callback
 * passed to the constructor with the item, then calls dismissDropdown.
 */
package pt.inm.edenred.adapters

import android.view.View
import kotlinx.android.synthetic.main.option_item_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.cards.ProductTypeCategory
import pt.inm.edenred.ui.screens.base.Screen

class RestaurantCategoriesAdapter(
    screen: Screen,
    items: ArrayList<ProductTypeCategory>,
    private val onItemClickedAction: (ProductTypeCategory) -> Unit
) : DropDownAdapter<ProductTypeCategory, Screen, RestaurantCategoriesAdapter.ItemRestaurantCategoriesHolder>(
    screen,
    items
) {
    override fun createViewHolder(screen: Screen, view: View): ItemRestaurantCategoriesHolder {
        return ItemRestaurantCategoriesHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.option_item_layout
    }

    inner class ItemRestaurantCategoriesHolder(screen: Screen, view: View) :
        RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<ProductTypeCategory, Screen, Any>(
            screen,
            view
        ) {
        override fun bind(item: ProductTypeCategory, position: Int) {
            containerView.titleItemOptionLayout.text = item.description
            // The row and its title both get the same listener, so a tap on either one runs
            // clickAction.
            itemView.setOnClickListener {
                clickAction(item)
            }
            containerView.titleItemOptionLayout.setOnClickListener {
                clickAction(item)
            }
        }

        /**
         * The callback runs before dismissDropdown is called, so it always receives the item that
         * was tapped.
         */
        private fun clickAction(item: ProductTypeCategory) {
            onItemClickedAction(item)
            dismissDropdown()
        }
    }
}
