/*
 * Lists payment profiles and lets the user select exactly one. bind shows the icon and colours the
 * title and description light blue for the selected item, and hides the icon and uses dark colours
 * for the rest. The selection is stored in each item's isSelected flag, so a tap changes the list
 * the adapter was given. After that change the whole list is redrawn and the listener is told the
 * position and the item.
 */
package pt.inm.edenred.adapters

import android.view.View
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.profile_item.view.*
import pt.inm.edenred.R
import pt.inm.edenred.http.edenred.entities.response.PaymentProfile
import pt.inm.edenred.ui.screens.base.Screen

class ProfileAdapter(
    screen: Screen,
    items: ArrayList<PaymentProfile>,
    private val listener: OnItemProfileClickListener
) : RecyclerViewBaseAdapter<PaymentProfile, Screen, ProfileAdapter.ProfileHolder>(
    screen,
    items
) {
    override fun getItemLayoutRscId(): Int {
        return R.layout.profile_item
    }

    override fun createViewHolder(screen: Screen, view: View): ProfileHolder {
        return ProfileHolder(screen, view)
    }

    inner class ProfileHolder(screen: Screen, view: View) :
        RecyclerViewBaseViewHolder<PaymentProfile, Screen, Any>(screen, view) {
        override fun bind(item: PaymentProfile, position: Int) {
            containerView.profileItemTitle.text = item.merchant
            containerView.profileItemDescription.text = item.description
            // Both branches set the icon and both text colours, because a recycled holder may
            // still carry the look of another row.
            if (item.isSelected) {
                containerView.profileItemIcon.visibility = View.VISIBLE
                containerView.profileItemTitle.setTextColor(
                    ContextCompat.getColor(
                        screen,
                        R.color.colorNewLightBlue
                    )
                )
                containerView.profileItemDescription.setTextColor(
                    ContextCompat.getColor(
                        screen,
                        R.color.colorNewLightBlue
                    )
                )
            } else {
                containerView.profileItemIcon.visibility = View.INVISIBLE
                containerView.profileItemTitle.setTextColor(
                    ContextCompat.getColor(
                        screen,
                        R.color.colorDark
                    )
                )
                containerView.profileItemDescription.setTextColor(
                    ContextCompat.getColor(
                        screen,
                        R.color.colorDark
                    )
                )
            }
            // selectItem runs before the listener, so the listener already sees the new flags. The
            // position it uses is the one captured when the row was bound.
            containerView.profileItem.setOnClickListener {
                selectItem(position)
                listener.onItemProfileClick(position, item)
            }
        }

        /**
         * Suppose items A, B and C, with B selected, and the user taps C. Every flag is cleared,
         * C's is set, and notifyDataSetChanged rebinds all rows, so B loses its highlight. The
         * position must be a valid index into items.
         */
        private fun selectItem(position: Int) {
            for (i in 0 until items.size) {
                items[i].isSelected = false
            }
            items[position].isSelected = true
            notifyDataSetChanged()
        }
    }
}
