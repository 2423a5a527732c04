/*
 * Tints an AppCompatImageView with a PorterDuff colour filter. The colour can come from a colour
 * resource, resolved through the view's context, or from a ready colour int. Both default to
 * SRC_IN.
 */
package pt.inm.edenred.extensions

import android.graphics.PorterDuff

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

fun AppCompatImageView.setColorFilterWithModeWithColorRes(@ColorRes color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    val colorRes = ContextCompat.getColor(context, color)
    val porterDuffMode: PorterDuff.Mode = mode

    setColorFilterWithModeWithColor(colorRes, porterDuffMode)
}

fun AppCompatImageView.setColorFilterWithModeWithColor(color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    setColorFilter(color, mode)
}
