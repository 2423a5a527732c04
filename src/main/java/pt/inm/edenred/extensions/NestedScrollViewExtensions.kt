/*
 * Smoothly scrolls to a descendant view by summing its vertical offsets.
 */
package pt.inm.edenred.extensions

import android.view.View

import androidx.core.widget.NestedScrollView

fun NestedScrollView.smoothScrollToView(view: View) {
    var totalHeight = view.top
    var current = view.parent

    var maxLimit = 10

    // Adds each ancestor's top until reaching this scroll view, walking at most ten levels.
    while (maxLimit > 0 && current != this) {
        current as View
        totalHeight += current.top

        current = (current as View).parent
        maxLimit--
    }

    smoothScrollTo(0, totalHeight)
}
