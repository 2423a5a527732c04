/*
 * Builds and positions popup tooltips over an Activity: a one-message tooltip for input fields and
 * a guided-tour step tooltip with a counter, title, description and navigation buttons. Both
 * inflate a layout and measure it unconstrained so its height is known before display. They then
 * compute a top-left position from an anchor or from given coordinates and show the popup on the
 * decor view with TOP|START gravity. The pointing triangle is moved only after its first layout
 * pass, through a one-shot global layout listener. The anchor coordinate helpers feed the tour
 * variant, and a private helper keeps the tour triangle inside the screen margins.
 */
package pt.inm.edenred.helpers

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.entities.TourTooltipEntity
import pt.inm.edenred.enums.TooltipType
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.interfaces.TourTooltipListener
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.DirectionalTriangleView

/**
 * Shows a focusable popup with the given text just above anchorView. With a null anchor the
 * coordinates stay 0,0, so the popup opens at the window origin and the triangle keeps its layout
 * position.
 */
fun showCustomInputViewTooltip(
    context: Activity,
    anchorView: View?,
    tooltipText: String,
    popUpWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    onDismissListener: (PopupWindow.OnDismissListener)? = null
) {
    val inflater = LayoutInflater.from(context)
    val popupView: View = inflater.inflate(R.layout.custom_input_tooltip_view, null)
    popupView.findViewById<AppCompatTextView>(R.id.customInputTooltipViewText).text =
        tooltipText

    // Focusable is true here, unlike the tour popup, so this popup takes input focus while shown.
    val popupWindow = PopupWindow(
        popupView,
        popUpWidth,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
    )
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    onDismissListener?.let {
        popupWindow.setOnDismissListener(it)
    }

    // Holds the window coordinates of the anchor's top-left corner; they stay 0,0 when there is no
    // anchor.
    val displayCoordinates = IntArray(2)
    anchorView?.getLocationInWindow(displayCoordinates)
    // Measuring with UNSPECIFIED specs gives the popup's natural height before it is shown, and
    // the y calculation below needs that height.
    popupView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val x = displayCoordinates[0]
    val y =
        if (anchorView != null)
            // Puts the popup's bottom half an anchor height above the anchor's top. Example:
            // anchor top 800, anchor height 100 and popup height 300 give y = 800 - 300 - 50 =
            // 450.
            displayCoordinates[1] - popupView.measuredHeight - anchorView.height / 2
        else
            displayCoordinates[1]
    val triangle =
        popupView.findViewById<DirectionalTriangleView>(R.id.customInputTooltipViewTriangle)
    // The triangle has no size until it is laid out inside the shown popup. Its x is therefore set
    // in the first callback where its height is positive, and the listener removes itself so it
    // runs only once.
    triangle.viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (triangle.height > 0) {
                triangle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                anchorView?.let {
                    val triangleWidth =
                        context.resources.getDimensionPixelSize(R.dimen.tooltip_triangle_width)
                    // Example: x 40, anchor width 200 and triangle width 30 give 40 + 100 - 15 =
                    // 125. Both halves use integer division before the float addition.
                    triangle.x =
                        x.toFloat() + anchorView.width / 2 - triangleWidth / 2
                }
            }
        }
    })
    popupWindow.showAtLocation(context.window.decorView, Gravity.TOP or Gravity.START, x, y)
}

/**
 * Points a tour step at anchorView by passing the anchor's horizontal centre and top edge as
 * coordinates. bottomMargin becomes positiveMargin, which is subtracted from y and so moves the
 * popup up.
 */
fun showTourTooltipAnchorView(
    context: Activity,
    anchorView: View?,
    tourTooltipEntity: TourTooltipEntity,
    lastStep: Boolean = false,
    tooltipType: TooltipType,
    tourTooltipListener: TourTooltipListener,
    popUpWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    negativeMargin: Int = 0,
    bottomMargin: Int = 0
) = showTourTooltipCoordinates(
    context = context,
    coordinates = getAnchorViewCenterXTopYCoordinates(anchorView),
    tourTooltipEntity = tourTooltipEntity,
    lastStep = lastStep,
    tooltipType = tooltipType,
    tourTooltipListener = tourTooltipListener,
    popUpWidth = popUpWidth,
    negativeMargin = negativeMargin,
    positiveMargin = bottomMargin
)

/**
 * Shows a non-focusable tour step popup whose left edge is at coordinates x. Each button dismisses
 * the popup and calls one listener method. When lastStep is true, Next calls onCloseTourClick
 * instead of onNextBtnClick.
 */
fun showTourTooltipCoordinates(
    context: Activity,
    coordinates: IntArray,
    tourTooltipEntity: TourTooltipEntity,
    lastStep: Boolean = false,
    tooltipType: TooltipType,
    tourTooltipListener: TourTooltipListener,
    popUpWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    negativeMargin: Int = 0,
    positiveMargin: Int = 0
) {
    val inflater = LayoutInflater.from(context)
    val popupView: View = inflater.inflate(R.layout.guided_tour_tooltip_view, null)
    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipCounter).text =
        tourTooltipEntity.tourStep

    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipTitle).text =
        tourTooltipEntity.title
    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipDescription).text =
        tourTooltipEntity.subtitle
    // A null previous-button title hides that button instead of leaving it with its layout text.
    tourTooltipEntity.previousBtnTitle?.let {
        popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipPrevious).text = it
    } ?: run {
        popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipPrevious).gone()
    }
    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipNext).text =
        tourTooltipEntity.nextBtnTitle

    val popupWindow = PopupWindow(
        popupView,
        popUpWidth,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        false
    )
    popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    // Close dismisses before it notifies the listener, while Previous and Next notify first and
    // dismiss afterwards.
    popupView.findViewById<AppCompatImageView>(R.id.guidedTourTooltipCloseButton).setOnClickListener {
        popupWindow.dismiss()
        tourTooltipListener.onCloseTourClick()
    }

    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipPrevious).setOnClickListener {
        tourTooltipListener.onPreviousBtnClick()
        popupWindow.dismiss()
    }

    popupView.findViewById<AppCompatTextView>(R.id.guidedTourTooltipNext).setOnClickListener {
        if (lastStep) {
            tourTooltipListener.onCloseTourClick()
        } else tourTooltipListener.onNextBtnClick()

        popupWindow.dismiss()
    }

    // Measuring unconstrained gives the measured height that the above-anchor y needs.
    popupView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )

    val x = coordinates[0]
    val triangleHeight =
        context.resources.getDimensionPixelSize(R.dimen.tooltip_triangle_height)
    // Above the anchor, the popup's bottom sits one triangle height above the point; otherwise its
    // top sits one triangle height above it. negativeMargin moves the popup down and
    // positiveMargin moves it up. Example above: point y 900, popup height 400, triangle height 20
    // and zero margins give y = 480.
    val y = if (tooltipType == TooltipType.ABOVE_ANCHOR_VIEW) {
        coordinates[1] - popupView.measuredHeight - triangleHeight +
                negativeMargin - positiveMargin
    } else coordinates[1] - triangleHeight +
            negativeMargin - positiveMargin

    // Only the triangle that matches the type is made visible. Any other TooltipType shows neither
    // triangle and keeps the non-above y.
    if (tooltipType == TooltipType.ABOVE_ANCHOR_VIEW) {
        popupView.findViewById<DirectionalTriangleView>(R.id.guidedTourViewBottomTriangle).visible()
        val triangle =
            popupView.findViewById<DirectionalTriangleView>(R.id.guidedTourViewBottomTriangle)
        // Sets the triangle position once, on the first layout with a real height, using the
        // clamped value from getTriangleXCoordinate.
        triangle.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (triangle.height > 0) {
                    triangle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    triangle.x = getTriangleXCoordinate(context, x)
                }
            }
        })
    } else if (tooltipType == TooltipType.BELOW_ANCHOR_VIEW) {
        popupView.findViewById<DirectionalTriangleView>(R.id.guidedTourViewTopTriangle).visible()
        val triangle =
            popupView.findViewById<DirectionalTriangleView>(R.id.guidedTourViewTopTriangle)
        triangle.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (triangle.height > 0) {
                    triangle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    triangle.x = getTriangleXCoordinate(context, x)
                }
            }
        })
    }
    popupWindow.showAtLocation(context.window.decorView, Gravity.TOP or Gravity.START,
        x, y)
}

/**
 * Returns the anchor's horizontal centre and top edge in screen coordinates, or 0,0 for a null
 * anchor. Example: left 100 and width 51 give a centre of 125 by integer division.
 */
fun getAnchorViewCenterXTopYCoordinates(anchorView: View?): IntArray {
    val coordinates = IntArray(2)
    anchorView?.let { view ->
        view.getLocationOnScreen(coordinates)
        val centerX = coordinates[0] + (view.width / 2)
        return intArrayOf(centerX, coordinates[1])
    }
    return coordinates
}

/**
 * Returns the horizontal centre and bottom edge on screen. Example: a view at (100, 300) sized
 * 200x80 gives (200, 380); a null anchor gives 0,0.
 */
fun getAnchorViewCenterXBottomYCoordinates(anchorView: View?): IntArray {
    val coordinates = IntArray(2)
    anchorView?.let { view ->
        view.getLocationOnScreen(coordinates)
        return intArrayOf(coordinates[0] + (view.width / 2), coordinates[1] + view.height)
    }
    return coordinates
}

/**
 * Formats the localized counter template from StringsManager with step as its first argument and
 * maxSteps as its second.
 */
fun getTourStepText(step: Int, maxSteps: Int): String =
    String.format(StringsManager.getString("guided_tour_tooltip_tip_counter"), step, maxSteps)

// Keeps the triangle within the tour margins of the screen
@Suppress("DEPRECATION")
private fun getTriangleXCoordinate(context: Activity, x: Int): Float {
    val margin = context.resources.getDimensionPixelSize(R.dimen.tooltip_tour_margin)
    // On API 30 and later the width comes from the current window metrics; before that it comes
    // from the deprecated display size, which is why the function carries the Suppress.
    val screenWidth =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.windowManager.currentWindowMetrics.bounds.width()
        } else {
            val point = Point()
            context.windowManager.defaultDisplay.getSize(point)
            point.x
        }
    val triangleWidth = context.resources.getDimensionPixelSize(R.dimen.tooltip_triangle_width)
    // Subtracting half the triangle width centres the triangle on x. Example with margin 16,
    // screen 1080 and triangle 30: x 10 gives -5, which is raised to 16; x 1100 gives 1085, which
    // is above 1064 and so becomes 1080 - 16 - 30 = 1034.
    var calculatedValueForTriangleX = x.toFloat() - triangleWidth / 2
    if (calculatedValueForTriangleX < margin) {
        calculatedValueForTriangleX = margin.toFloat()
    } else if (calculatedValueForTriangleX > (screenWidth - margin)) {
        calculatedValueForTriangleX =
            screenWidth.toFloat() - margin.toFloat() - triangleWidth
    }
    return calculatedValueForTriangleX
}
