package pt.inm.edenred.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Triangle pointer of the tooltips: a filled triangle pointing up across the view's bounds; a
 * pointer that must point down is rotated 180 degrees in its layout.
 */
class DirectionalTriangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The paint and path are made once and reused on every draw, so onDraw allocates nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Reset on each draw so a resized view does not keep the old triangle's segments.
        path.reset()
        // For a 20×10 view the points are (10,0), (20,10) and (0,10): the apex at the top centre,
        // the base on the bottom edge.
        path.moveTo(width / 2f, 0f)
        path.lineTo(width.toFloat(), height.toFloat())
        path.lineTo(0f, height.toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }
}
