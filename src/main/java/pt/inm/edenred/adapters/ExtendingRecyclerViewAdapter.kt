/*
 * Renders an accordion list in which at most one row's answer label is expanded at a time. The
 * caller's bind lambda fills each row. The holder then shows or hides the answer by comparing the
 * row's position with the shared openPosition, turns the arrow icon to match, and calls
 * onFaqExpanded for the open row. A tap goes through onItemClicked, which updates openPosition and
 * calls notifyItemChanged so the rows rebind; after a delay it scrolls the list if the tapped row
 * is the last visible one. The RecyclerView must use a LinearLayoutManager, because the scroll
 * code casts to it.
 */
package pt.inm.edenred.adapters

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.extending_recycler_view_item_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.ui.screens.base.Screen

class ExtendingRecyclerViewAdapter<E>(
    private val recyclerView: RecyclerView,
    screen: Screen,
    items: ArrayList<E>,
    private val bind: (item: E, position: Int, view: View) -> Unit,
    private var onFaqExpanded: ((answer: E) -> Unit)? = null
) : RecyclerViewBaseAdapter<E, Screen, ExtendingRecyclerViewAdapter<E>.ExtendingViewHolder>(screen, items) {

    /**
     * Adapter position of the single expanded row, or NULL_POSITION (-1) when every row is
     * collapsed; all holders read and write it.
     */
    private var openPosition = NULL_POSITION

    override fun createViewHolder(screen: Screen, view: View): ExtendingViewHolder {
        return ExtendingViewHolder(screen, view)
    }

    override fun getItemLayoutRscId(): Int {
        return R.layout.extending_recycler_view_item_layout
    }

    inner class ExtendingViewHolder(screen: Screen, private val view : View) : RecyclerViewBaseViewHolder<E, Screen, Any>(screen, view) {
        override fun bind(item: E, position: Int) {
            bind(item, position, view)
            // This runs on every rebind, not only after a tap, so onFaqExpanded fires and the
            // arrow replays its 0 to 180 degree animation each time the open row is bound.
            if(openPosition == position) {
                containerView.faqItemAnswerLabel.visible()
                onFaqExpanded?.invoke(item)
                containerView.faqItemLabelImageView.rotateArrow(ARROW_INITIAL_DEGREE, ARROW_ROTATION_DEGREES)
            } else {
                containerView.faqItemAnswerLabel.gone()
                // The arrow is animated back only when it sits at 180 degrees, so rows that are
                // already collapsed keep their arrow still.
                if(containerView.faqItemLabelImageView.rotation == ARROW_ROTATION_DEGREES) {
                    containerView.faqItemLabelImageView.rotateArrow(ARROW_ROTATION_DEGREES, ARROW_INITIAL_DEGREE)
                }
            }
            containerView.faqItem.setOnClickListener {
                onItemClicked(position)
            }
        }

        /**
         * If the item is open, close it. Otherwise, notify the last open position, open the actual and scrolls to it if is shown at the bottom.
         * @param position - actual position of the item in the RecyclerView
         * Waits 200ms before scrolling to allow the notifyItemChanged method to finish.
         */
        private fun onItemClicked(position: Int) {
            if(openPosition == position) {
                openPosition = NULL_POSITION
            } else {
                // Rebinding the previously open row collapses it, because after the next line
                // openPosition no longer matches it.
                notifyItemChanged(openPosition)
                openPosition = position
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // The list scrolls only when this holder is at the last visible position. For
                    // example, tapping the bottom row brings its newly shown answer into view,
                    // while tapping a row higher up leaves the list where it is.
                    if (this == recyclerView.findViewHolderForLayoutPosition(lastVisiblePosition)) {
                        recyclerView.smoothScrollToPosition(position)
                    }
                }, OPEN_ANSWER_DELAY)
            }
            // Rebinding the tapped row applies the new openPosition: the row expands if it was
            // just opened, or collapses after a second tap has reset openPosition to -1.
            notifyItemChanged(position)
        }

        /**
         * The start angle is set first, so each animation runs from initialDegree to the absolute
         * angle degreesToRotate.
         */
        private fun View.rotateArrow(initialDegree: Float, degreesToRotate: Float) {
            rotation = initialDegree
            animate().rotation(degreesToRotate).start()
        }
    }

    companion object {
        /**
         * This delay is in milliseconds, as postDelayed expects, and gives the notifyItemChanged
         * rebinds time to finish before the list scrolls.
         */
        private const val OPEN_ANSWER_DELAY = 200L
        private const val ARROW_ROTATION_DEGREES = 180f
        private const val ARROW_INITIAL_DEGREE = 0f
        private const val NULL_POSITION = -1
    }
}
