/*
 * Fills a dropdown menu from OptionItemMenu entries. Each row shows the item's title and, when
 * iconRsc is non-zero, that drawable at the start of the text. A tap on the row runs the item's
 * own onOptionClick and then dismissDropdown.
 */
package pt.inm.edenred.adapters

import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.option_item_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.OptionItemMenu
import pt.inm.edenred.ui.screens.base.Screen

class OptionAdapter(
    screen: Screen,
    items: ArrayList<OptionItemMenu>
) : DropDownAdapter<OptionItemMenu, Screen, OptionAdapter.ItemOptionHolder>
(screen, items) {

    override fun createViewHolder(screen: Screen, view: View): ItemOptionHolder {
        return ItemOptionHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.option_item_layout
    }

    inner class ItemOptionHolder(screen: Screen, view: View): RecyclerViewBaseViewHolder<OptionItemMenu, Screen, Any>(screen, view){
        override fun bind(item: OptionItemMenu, position: Int) {
            containerView.titleItemOptionLayout.text = item.titleName
            // An iconRsc of 0 marks an item with no icon, so no drawable is looked up for it.
            if(item.iconRsc != 0) {
                val drawable = ContextCompat.getDrawable(screen, item.iconRsc)!!
                containerView.titleItemOptionLayout.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            itemView.setOnClickListener {
                item.onOptionClick()
                dismissDropdown()
            }
        }

    }

}
