/*
 * Empty-state settings: an optional custom view and texts, an icon resource, and views to hide.
 */
package pt.inm.edenred.entities.emptystate

import android.view.View

data class EmptyStateConfig(
    val viewCustom: View? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val iconRscId: Int,
    val viewsToHide: List<View>
)
