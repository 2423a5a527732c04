package pt.inm.edenred.helpers

import android.util.DisplayMetrics
import pt.inm.edenred.ui.screens.base.Screen

/**
 * @param screen [Screen] the screen whose display is measured
 * @return [Int] screen width in pixels.
 */
fun getDisplayWidthInPx(screen: Screen): Int {
    // Reads the metrics of the default display, so the width is in pixels and does not account for
    // the density.
    val displayMetrics = DisplayMetrics()
    screen.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}
