/*
 * Subclasses INMSwipeRefreshLayout only to supply its own loader view.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import pt.inm.edenred.R
import pt.inm.swipe.refresh.layout.module.INMSwipeRefreshLayout

open class CustomSwipeRefreshLayout : INMSwipeRefreshLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLoaderView(): View {
        // With attachToRoot false, the view gets layout params from this layout but is returned
        // unattached, leaving its placement to the caller.
        return LayoutInflater.from(context).inflate(
            R.layout.loader_swipe_refresh,
            this,
            false
        )
    }
}
