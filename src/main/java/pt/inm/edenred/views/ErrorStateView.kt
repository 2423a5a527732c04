/*
 * Builds a scrolling error screen by inflating its layout and filling the message label from XML
 * attributes, with the content stretched to the viewport height.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.widget.NestedScrollView

import kotlinx.android.synthetic.main.error_state.view.*

import pt.inm.edenred.R

/**
 * The default error view layout.
 * The error message text is read from the view's styled attributes.
 */

class ErrorStateView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {

    init {
        createLayout(context)
        applyAttributes(context, attrs)
        isFillViewport = true
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.error_state, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ErrorStateView)
        try {
            // Get the attribute values
            setMessage(a.getString(0))
        } finally {
            // Recycling in finally returns the TypedArray even if setting the message throws; a
            // missing attribute gives null, which leaves the label empty but still visible.
            a.recycle()
        }
    }

    private fun setMessage(message: String?) {
        errorStateMessageLabel.text = message
    }
}
