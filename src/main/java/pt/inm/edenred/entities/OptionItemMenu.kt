/*
 * Pairs a menu option's icon and title with a private callback that only onOptionClick can
 * trigger.
 */
package pt.inm.edenred.entities

import androidx.annotation.DrawableRes

class OptionItemMenu(
        @DrawableRes val iconRsc: Int,
        val titleName: CharSequence,
        private val onItemClickListener: () -> Unit
) {
    fun onOptionClick() = onItemClickListener.invoke()
}
