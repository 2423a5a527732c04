/*
 * A FrameLayout that inflates a label and a WebView, then reads this view's XML attributes to set
 * the label text, the scrollbar flags and the HTML shown. The public setters can be called again
 * later to replace the label or the content.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.custom_label_web_view.view.*

import pt.inm.edenred.R

class CustomLabelWebView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation must come before applyAttributes, because every setter works on the inflated
        // child views.
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLabelWebView)

        try {
            setLabel(typedArray.getString(R.styleable.CustomLabelWebView_clwv_label))
            setVerticalScrollBar(typedArray.getBoolean(R.styleable.CustomLabelWebView_clwv_verticalScrollBar, false))
            setHorizontalScrollBar(typedArray.getBoolean(R.styleable.CustomLabelWebView_clwv_horizontalScrollBar, false))
            setHtml(typedArray.getString(R.styleable.CustomLabelWebView_clwv_html))
        } finally {
            // Recycling in finally releases the TypedArray even if a setter throws.
            typedArray.recycle()
        }
    }

    /**
     * Sets a label for the current WebView
     */
    fun setLabel(label: String?) {
        // A null label, as when the attribute is absent, keeps whatever text the layout already
        // has.
        if (label != null) {
            customLabelWebViewLabel.text = label
        }
    }

    private fun setVerticalScrollBar(isEnabled: Boolean) {
        customLabelWebView.isVerticalScrollBarEnabled = isEnabled
    }

    private fun setHorizontalScrollBar(isEnabled: Boolean) {
        customLabelWebView.isHorizontalScrollBarEnabled = isEnabled
    }

    fun setHtml(html: String?) {
        // Null HTML is ignored, so previously loaded content stays; otherwise it loads as UTF-8
        // text/html with no base URL.
        if (html != null) {
            customLabelWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        }
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context)
                .inflate(
                        R.layout.custom_label_web_view,
                        this,
                        true
                )
    }
}
