/*
 * Check box that makes itself clickable and tries to load the montserrat font as its typeface
 * during construction.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import pt.inm.edenred.R

class CustomAppCompatCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

): AppCompatCheckBox(
    context,
    attrs,
    defStyleAttr
) {

    init {
        isClickable = true
        // Any exception from font loading is caught and ignored, so the check box keeps the
        // typeface it already had.
        try {
            typeface = ResourcesCompat.getFont(context, R.font.montserrat)
        } catch (e: Exception) {
        }
    }
}
