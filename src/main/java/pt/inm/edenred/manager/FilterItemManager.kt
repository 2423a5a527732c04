/*
 * Shows a horizontal strip of filter chips inside a FilterItemViewGroup. The screen hands over the
 * filters through onFilterItemsAvailable, which stores them in items and installs a new adapter;
 * hasMoreFilters then reads that stored list, and setBackground colours the view group. Each chip
 * takes its background, label and text colour from its FilterItem. A chip may show a close icon
 * that removes it, and it forwards taps to the item's own callbacks. Only the first chip gets a
 * pressed-state highlight.
 */
package pt.inm.edenred.manager

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.RecyclerViewBaseAdapter
import pt.inm.edenred.entities.FilterItem
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.FilterItemViewGroup

class FilterItemManager(screen: Screen, private val filterItemViewGroup: FilterItemViewGroup): BaseManager<Screen>(screen) {

    /**
     * Null until onFilterItemsAvailable is first called; after that it holds the list from the
     * latest call.
     */
    var items: ArrayList<FilterItem>? = null

    fun onFilterItemsAvailable(items: ArrayList<FilterItem>){
        this.items = items
        // getRecyclerView() may return null, and in that case both the layout manager and the
        // adapter assignments are skipped without error.
        filterItemViewGroup.getRecyclerView()?.layoutManager = LinearLayoutManager(screen, RecyclerView.HORIZONTAL, false)
        filterItemViewGroup.getRecyclerView()?.adapter = FilterItemAdapter(screen, items)
    }

    /**
     * Returns true only when more than one filter is stored: a null list or one item gives false,
     * and two or more items give true.
     */
    fun hasMoreFilters(): Boolean {
        items?.let {
            return it.size > 1
        }
        return false
    }

    fun setBackground(background: Int) {
        filterItemViewGroup.setBackgroundColor(background)
    }

    inner class FilterItemAdapter(screen: Screen, items: ArrayList<FilterItem>)
        : RecyclerViewBaseAdapter<FilterItem, Screen, FilterItemAdapter.FilterItemViewHolder>(screen, items) {

        override fun getItemLayoutRscId(): Int {
            return R.layout.filter_item_view_layout
        }

        override fun createViewHolder(screen: Screen, view: View): FilterItemViewHolder {
            return FilterItemViewHolder(screen, view)
        }

        inner class FilterItemViewHolder(screen: Screen, view: View): RecyclerViewBaseViewHolder<FilterItem, Screen, Any>(screen, view) {
            override fun bind(item: FilterItem, position: Int) {
                containerView.findViewById<LinearLayout>(R.id.filterItemViewParent)
                    .background = ContextCompat.getDrawable(screen, item.background)
                containerView.findViewById<AppCompatTextView>(R.id.filterItemViewLabel).text = item.label
                containerView.findViewById<AppCompatTextView>(R.id.filterItemViewLabel).setTextColor(ContextCompat.getColor(screen, item.textColor))
                if (item.cancelable) {
                    containerView.findViewById<AppCompatImageView>(R.id.filterItemViewRightIcon)
                        .setImageResource(R.drawable.ic_close_white)
                    containerView.findViewById<AppCompatImageView>(R.id.filterItemViewRightIcon)
                        .visibility = View.VISIBLE
                    // Tapping close first removes the chip from items and redraws the whole list
                    // with notifyDataSetChanged, then runs onCancelClick if one is set.
                    containerView.findViewById<AppCompatImageView>(R.id.filterItemViewRightIcon)
                        .setOnClickListener {
                            items.remove(item)
                            notifyDataSetChanged()
                            item.onCancelClick?.invoke()
                        }
                } else {
                    // The icon is hidden here; the cancelable branch makes it visible again when
                    // a recycled holder later gets a cancelable item.
                    containerView.findViewById<AppCompatImageView>(R.id.filterItemViewRightIcon)
                        .gone()
                }
                // A chip tap passes the chip's parent LinearLayout to onClickAction, so the
                // callback receives the tapped view; if there is no callback, the tap does
                // nothing.
                containerView.findViewById<LinearLayout>(R.id.filterItemViewParent).setOnClickListener {
                    item.onClickAction?.invoke(containerView.findViewById(R.id.filterItemViewParent))
                }
                // Only the holder at position 0 gets the press highlight: the background turns
                // grey on ACTION_DOWN and returns to the item's drawable on ACTION_UP or
                // ACTION_CANCEL.
                if (position == 0) {
                    containerView.findViewById<LinearLayout>(R.id.filterItemViewParent)
                        .setOnTouchListener { _, event ->
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    containerView.findViewById<LinearLayout>(R.id.filterItemViewParent)
                                        .setBackgroundColor(
                                            ContextCompat.getColor(
                                                screen,
                                                R.color.colorGreyish
                                            )
                                        )
                                }
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    containerView.findViewById<LinearLayout>(R.id.filterItemViewParent)
                                        .background =
                                        ContextCompat.getDrawable(screen, item.background)
                                }
                            }
                            // Returning false leaves the touch unconsumed, so the view still does
                            // its normal touch handling and the click listener set above still
                            // fires.
                            false
                        }
                } else {
                    // Other positions only have the item's background drawable applied again.
                    containerView.findViewById<LinearLayout>(R.id.filterItemViewParent)
                        .background =
                        ContextCompat.getDrawable(screen, item.background)
                }
            }
        }
    }

}
