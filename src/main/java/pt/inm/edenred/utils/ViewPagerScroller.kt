package pt.inm.edenred.utils

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * Scroller set into a ViewPager in place of its own, so page changes follow the given interpolator.
 */
class ViewPagerScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator)
