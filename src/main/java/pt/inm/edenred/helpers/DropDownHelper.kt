package pt.inm.edenred.helpers

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.DropDownAdapter
import pt.inm.edenred.adapters.OptionAdapter
import pt.inm.edenred.entities.OptionItemMenu
import pt.inm.edenred.ui.screens.base.Screen

/**
 * This function shows a [PopupWindow] with a list backed by the given adapter.
 *
 * @param context [Activity]
 * @param anchorView [View] View below which the popup is shown.
 * @param onDismissListener [PopupWindow.OnDismissListener] listening to dismiss window.
 */
fun showDropDown(
    context: Activity,
    anchorView: View?,
    adapter: DropDownAdapter<*, *, *>,
    popUpWidth: Int = context.resources.getDimensionPixelSize(R.dimen.pop_up_default_width),
    marginX: Int = 0,
    onDismissListener: PopupWindow.OnDismissListener? = null
) {
    val view = LayoutInflater.from(context).inflate(R.layout.drop_down_pop_up_layout, null)
    val recycler = view.findViewById<RecyclerView>(R.id.dropDownPopUpRecyclerView)
    val layoutManager = LinearLayoutManager(context)

    recycler.addItemDecoration(
        DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
    )
    recycler.layoutManager = layoutManager
    recycler.adapter = adapter
    // The last argument makes the popup focusable, so it takes touch and back-key input while it
    // is shown.
    val popupWindow = PopupWindow(view, popUpWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    // The adapter gets the popup and recycler so it can dismiss the popup or update the list
    // itself.
    adapter.popupWindow = popupWindow
    adapter.recyclerView = recycler
    showDropDown(context, popupWindow, anchorView, view, marginX, onDismissListener)
}

/**
 * This function shows a [PopupWindow].
 *
 * @param context [Activity]
 * @param displayView [View] View to be shown.
 * @param onDismissListener [PopupWindow.OnDismissListener] listening to dismiss window.
 */
private fun showDropDown(
    context: Activity,
    popupWindow: PopupWindow,
    anchorView: View?,
    displayView: View,
    marginX: Int,
    onDismissListener: PopupWindow.OnDismissListener? = null
) {
    //Make it dismiss on touch outside
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    //Set dismiss listener if not null
    if (onDismissListener != null) {
        popupWindow.setOnDismissListener(onDismissListener)
    }

    //Gets the view coordinates on the window
    val location = IntArray(2)
    // With a null anchor, location stays at 0,0 and the popup opens at the top-left corner.
    anchorView?.getLocationInWindow(location)

    //Gets the screen display metrics to make the correct calculations to the popup window
    val displayWidth =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up, the window bounds are used because defaultDisplay.getSize is
            // deprecated there.
            context.windowManager.currentWindowMetrics.bounds.width()
        } else {
            val display: Display = context.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            size.x
        }

    //Measure displayView
    displayView.measure(
        View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        ),
        View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
    )
    //if the view is on the left or right side of the screen
    val offset =
        if ((location[0] > displayWidth / 2) &&
            (location[0] + displayView.measuredWidth > displayWidth)
        ) {
            // The popup is moved left only when the anchor is past mid-screen and the popup would
            // overflow the right edge. For example, with a width of 1080, an x of 900 and a popup
            // 400 wide, 900 + 400 > 1080, so x becomes 1080 - 400 - marginX.
            displayWidth - displayView.measuredWidth - marginX
        } else {
            location[0]
        }
    //Presents the popupWindow below the anchorView
    popupWindow.showAtLocation(
        context.window.decorView,
        Gravity.TOP or Gravity.START,
        offset,
        location[1] + (anchorView?.height ?: 0)
    )
}

fun showOptionsDropDown(
    screen: Screen,
    anchorView: View,
    items: ArrayList<OptionItemMenu>,
    popUpWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) {
    showDropDown(
        context = screen,
        anchorView = anchorView,
        popUpWidth = popUpWidth,
        adapter = OptionAdapter(screen, items),
        marginX = screen.resources.getDimensionPixelSize(R.dimen.drop_down_margin_x)
    )
}

fun dismissDropdownHelper(popupWindow: PopupWindow?) {
    // Calling this on a null or already dismissed popup does nothing.
    if (popupWindow != null && popupWindow.isShowing) {
        popupWindow.dismiss()
    }
}
