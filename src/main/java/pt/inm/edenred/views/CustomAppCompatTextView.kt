/*
 * Text view that reads start, end, top and bottom drawable resource ids from its XML attributes
 * during construction, sets them as compound drawables, and then turns off font padding. An
 * attribute that is not set becomes 0, which means no drawable on that side.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R

class CustomAppCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        applyAttributes(context, attrs)
        // Runs after the superclass constructor has applied the XML, so this value replaces any
        // includeFontPadding given there.
        this.includeFontPadding = false
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAppCompatTextView)
        try {
            val startDrawableRsc =
                typedArray.getResourceId(R.styleable.CustomAppCompatTextView_startDrawable, 0)
            val endDrawableRes =
                typedArray.getResourceId(R.styleable.CustomAppCompatTextView_endDrawable, 0)
            val topDrawableRes =
                typedArray.getResourceId(R.styleable.CustomAppCompatTextView_topDrawable, 0)
            val bottomDrawableRes =
                typedArray.getResourceId(R.styleable.CustomAppCompatTextView_bottomDrawable, 0)

            // The argument order is left, top, right, bottom, so the start value fills the first
            // slot and the end value fills the third.
            setDrawableRsc(startDrawableRsc, topDrawableRes, endDrawableRes, bottomDrawableRes)
        } finally {
            // Recycled in finally, so the TypedArray is released even if a lookup throws.
            typedArray.recycle()
        }
    }

    fun setDrawableRsc(
        leftDrawableRsc: Int = 0,
        topDrawableRes: Int = 0,
        rightDrawableRes: Int = 0,
        bottomDrawableRes: Int = 0
    ) {
        this.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRsc, topDrawableRes, rightDrawableRes, bottomDrawableRes)
    }
}
