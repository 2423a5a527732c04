/*
 * Shows a list of phone dialing codes, one row per IndicativesResponseData, and passes row taps to
 * the IPhoneIndicatorAdapterOnClick given to the constructor. The adapter hands that listener to
 * each holder it creates. bind then draws the label, the selected mark and the bottom divider from
 * the item and its position. The adapter only reads the selected flag; it never changes it.
 */
package pt.inm.edenred.adapters

import android.view.View
import kotlinx.android.synthetic.main.phone_indicator_item.view.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.http.edenred.entities.response.domain.IndicativesResponseData
import pt.inm.edenred.interfaces.IPhoneIndicatorAdapterOnClick
import pt.inm.edenred.ui.screens.base.Screen

class PhoneIndicatorAdapter(
    screen: Screen,
    items: ArrayList<IndicativesResponseData>,
    private val onClick: IPhoneIndicatorAdapterOnClick
) : RecyclerViewBaseAdapter<IndicativesResponseData, Screen, PhoneIndicatorAdapter.PhoneIndicatorHolder>(screen, items) {

    override fun createViewHolder(screen: Screen, view: View): PhoneIndicatorHolder {
        return PhoneIndicatorHolder(screen, view, onClick)
    }

    override fun getItemLayoutRscId(): Int = R.layout.phone_indicator_item

    inner class PhoneIndicatorHolder(screen: Screen,
                                     view: View,
                                     private val onClick: IPhoneIndicatorAdapterOnClick) : RecyclerViewBaseViewHolder<IndicativesResponseData, Screen, Any>(screen, view) {
        override fun bind(
            item: IndicativesResponseData,
            position: Int
        ) {
            // The label is the code after a plus sign, then a space and the country, so indicative
            // 351 gives "+351 " followed by the country text.
            containerView.phoneIndicatorTextView.text = "+${item.indicative} ${item.country}"

            containerView.phoneIndicatorTextView.setOnClickListener {
                onClick.onClick(item)
            }

            // Comparing with true makes a null selected count as unselected. INVISIBLE keeps the
            // mark's space, so rows stay the same width whether or not they are selected.
            if (item.selected == true) {
                containerView.phoneIndicatorImageViewSelected.visibility = View.VISIBLE
            } else {
                containerView.phoneIndicatorImageViewSelected.visibility = View.INVISIBLE
            }

            // Only the last row shows the divider: with 5 items, only position 4 does. The else
            // branch must hide it, because a recycled holder may still show it from an earlier
            // last row.
            if (position == items.size - 1) {
                containerView.phoneIndicatorBottomDivider.visible()
            } else {
                containerView.phoneIndicatorBottomDivider.gone()
            }
        }
    }
}
