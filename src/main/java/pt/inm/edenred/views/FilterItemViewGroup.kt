package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.filter_item_view_group_layout.view.*

import pt.inm.edenred.R

/**
 * A view group holding its items in an inner RecyclerView, for showing items that don't need scrolling.
 *
 */

class FilterItemViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This property shadows View.getTag's Kotlin property name inside this class.
     */
    private val tag = this.javaClass.simpleName

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.filter_item_view_group_layout, this, true)
    }

    /**
     * Param [background] is a color int, applied with setBackgroundColor.
     */
    fun setBackground(background: Int) {
        filterItemViewGroupLayout.setBackgroundColor(background)
    }

    /**
     * Exposes the inner list so callers can attach their own adapter and layout manager.
     */
    fun getRecyclerView(): RecyclerView? {
        return filterItemViewGroupContainer
    }

    /**
     * Param [gravity] is a Gravity value.
     */

    fun setItemsGravity(gravity: Int) {
        (filterItemViewGroupContainer.layoutParams as LayoutParams?)?.gravity = gravity
    }


    /**
     * true shows the separator, false removes it from layout entirely with GONE.
     */
    fun hasSeparator(show: Boolean) {
        if (show) {
            filterItemViewGroupSeparator.visibility = View.VISIBLE
        } else {
            filterItemViewGroupSeparator.visibility = View.GONE
        }
    }

    init {
        createLayout(context)
    }

}
