/*
 * Shows card categories in a drop-down, one row per CardCategoryResponseData, labelled with its
 * description. Tapping either the row or its title runs the same action: it calls the callback
 * passed to the constructor with the item, then calls dismissDropdown.
 */
package pt.inm.edenred.adapters

import android.view.View
import kotlinx.android.synthetic.main.option_item_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.ui.screens.base.Screen

class ProductTypeDropDownAdapter(
    screen: Screen,
    items: ArrayList<CardCategoryResponseData>,
    private val onItemClickedAction: (CardCategoryResponseData) -> Unit
) : DropDownAdapter<CardCategoryResponseData, Screen, ProductTypeDropDownAdapter.ProductTypeHolder>(
    screen,
    items
) {
    override fun createViewHolder(screen: Screen, view: View): ProductTypeHolder {
        return ProductTypeHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.option_item_layout
    }

    inner class ProductTypeHolder(screen: Screen, view: View) :
        RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<CardCategoryResponseData, Screen, Any>(
            screen,
            view
        ) {
        override fun bind(item: CardCategoryResponseData, position: Int) {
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
        private fun clickAction(item: CardCategoryResponseData) {
            onItemClickedAction(item)
            dismissDropdown()
        }
    }
}
