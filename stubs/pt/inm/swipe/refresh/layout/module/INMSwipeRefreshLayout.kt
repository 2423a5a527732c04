/*
 * Stand-in for the maker's pull-to-refresh layout (pt.inm.swipe.refresh.layout.module), which is not
 * published: a plain SwipeRefreshLayout with the member its subclasses override. The loader view it
 * asks for is not drawn; the SwipeRefreshLayout spinner shows instead.
 */
package pt.inm.swipe.refresh.layout.module

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

open class INMSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {

    /** The view to show while refreshing; null keeps the default spinner. */
    open fun getLoaderView(): View? = null
}
