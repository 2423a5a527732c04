package pt.inm.edenred.utils

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement method that marks the [TouchableSpan] under the finger as pressed while it is held,
 * so the span draws its pressed colours; the click itself is left to [LinkMovementMethod].
 */
class CustomMovementMethod : LinkMovementMethod() {

    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getTouchedSpan(widget, buffer, event)?.also { span ->
                    span.setPressed(true)
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getTouchedSpan(widget, buffer, event)
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    release(buffer)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> release(buffer)
        }
        widget.invalidate()
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun release(buffer: Spannable) {
        pressedSpan?.setPressed(false)
        pressedSpan = null
        Selection.removeSelection(buffer)
    }

    private fun getTouchedSpan(widget: TextView, buffer: Spannable, event: MotionEvent): TouchableSpan? {
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout = widget.layout ?: return null
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return buffer.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }
}
