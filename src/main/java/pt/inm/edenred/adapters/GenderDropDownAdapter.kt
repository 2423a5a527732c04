/*
 * Fills a dropdown with gender options, using each entity's value as the row text. A tap on the
 * row or on its text view calls the given callback with the chosen item and then dismissDropdown,
 * in that order.
 */
package pt.inm.edenred.adapters

import android.view.View
import kotlinx.android.synthetic.main.option_item_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.entities.genderDataEntity.GenderDataEntity
import pt.inm.edenred.ui.screens.base.Screen

class GenderDropDownAdapter(
    screen: Screen,
    items: ArrayList<GenderDataEntity>,
    private val onItemClickedAction: (item : GenderDataEntity) -> Unit
) : DropDownAdapter<GenderDataEntity, Screen, GenderDropDownAdapter.ItemGenderHolder>
    (screen, items)  {

    override fun createViewHolder(screen: Screen, view: View): ItemGenderHolder {
        return ItemGenderHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.option_item_layout
    }

    inner class ItemGenderHolder(screen: Screen, view: View): RecyclerViewBaseViewHolder<GenderDataEntity, Screen, Any>(screen, view){
        override fun bind(item: GenderDataEntity, position: Int) {
            containerView.titleItemOptionLayout.text = item.value
            // A TextView that has a click listener becomes clickable and takes taps meant for its
            // parent, so the text gets the same action as the row.
            itemView.setOnClickListener { clickAction(item) }
            containerView.titleItemOptionLayout.setOnClickListener { clickAction(item) }
        }

        private fun clickAction(item: GenderDataEntity) {
            onItemClickedAction(item)
            dismissDropdown()
        }

    }

}
