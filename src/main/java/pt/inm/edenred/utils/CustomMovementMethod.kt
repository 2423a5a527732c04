package pt.inm.edenred.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement method that marks the TouchableSpan under the finger as pressed while it is held,
 * so the span draws its pressed colours; the click itself is left to LinkMovementMethod.
 */
class CustomMovementMethod : LinkMovementMethod() {

    /**
     * The span held since ACTION_DOWN. It is null once the finger slides off or the gesture ends.
     */
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(widget, buffer, event)?.also {
                    it.setPressed(true)
                    // Selecting the span's range highlights it while held; the selection is
                    // removed on release.
                    Selection.setSelection(buffer, buffer.getSpanStart(it), buffer.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Sliding off the span releases it, so lifting the finger elsewhere clicks nothing.
                val spanUnderFinger = getPressedSpan(widget, buffer, event)
                if (pressedSpan != null && spanUnderFinger != pressedSpan) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            else -> {
                // UP, CANCEL and any other action release the span before the base class sees the
                // event.
                pressedSpan?.setPressed(false)
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        }
        // The base class runs for every event; invalidate redraws the changed pressed state.
        val handled = super.onTouchEvent(widget, buffer, event)
        widget.invalidate()
        return handled
    }

    private fun getPressedSpan(widget: TextView, buffer: Spannable, event: MotionEvent): TouchableSpan? {
        // Converts the touch point to text coordinates by removing the padding and adding the
        // scroll.
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        // Before layout there is nothing to hit, so no span.
        val layout = widget.layout ?: return null
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // When spans overlap, the first TouchableSpan at the offset is taken.
        return buffer.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }
}
