/*
 * Holds what one filter chip needs: its label, background drawable and text colour, whether it can
 * be cancelled, and optional cancel and click callbacks.
 */
package pt.inm.edenred.entities

import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import pt.inm.edenred.R

data class FilterItem(
    val label: String,
    val onCancelClick: (() -> Unit)? = null,
    val cancelable: Boolean = true, //True by default
    @DrawableRes val background: Int = R.drawable.shape_rectangle_cerulean,
    @ColorRes val textColor: Int = R.color.colorLightBlueRebranding,
    val onClickAction: ((ViewGroup) -> Unit)? = null)
