/*
 * Gives an image view the theme's selectable-item background by resolving that attribute to a
 * resource id.
 */
package pt.inm.edenred.extensions

import android.util.TypedValue
import android.widget.ImageView

fun ImageView.setSelectableItemBackground() {
    val typedValue = TypedValue()
    this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    this.setBackgroundResource(typedValue.resourceId)
}
