/*
 * Base for adapters shown inside a dropdown popup. It keeps the popup and list references assigned
 * by its user, and closes the popup through the shared dismiss helper.
 */
package pt.inm.edenred.adapters

import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.helpers.dismissDropdownHelper
import pt.inm.edenred.ui.screens.base.Screen

abstract class DropDownAdapter<I, S : Screen, VH : RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder<in I, S, Any>>(
	screen: S,
	items: ArrayList<I>
) : RecyclerViewBaseAdapter<I, S, VH>(screen, items) {

	var popupWindow: PopupWindow? = null
	var recyclerView: RecyclerView? = null

	fun dismissDropdown() {
		dismissDropdownHelper(popupWindow)
	}

}
