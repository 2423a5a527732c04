/*
 * Button that reads four optional compound drawable resource ids and a drawable padding from its
 * XML attributes during construction and applies them through the same public setters that callers
 * can use later. An attribute that is not set defaults to 0, which
 * setCompoundDrawablesWithIntrinsicBounds treats as no drawable on that side.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import pt.inm.edenred.R

class CustomAppCompatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatButton(
    context,
    attrs,
    defStyleAttr
) {

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomAppCompatButton)
        try {
            setDrawableRsc(
                leftDrawableRsc = typedArray.getResourceId(R.styleable.CustomAppCompatButton_leftDrawable, 0),
                topDrawableRes = typedArray.getResourceId(R.styleable.CustomAppCompatButton_topDrawable, 0),
                rightDrawableRes = typedArray.getResourceId(R.styleable.CustomAppCompatButton_rightDrawable, 0),
                bottomDrawableRes = typedArray.getResourceId(R.styleable.CustomAppCompatButton_bottomDrawable, 0)
            )
            setDrawablePadding(typedArray.getDimensionPixelSize(R.styleable.CustomAppCompatButton_drawablePadding, 0))
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * The defaults of 0 let callers pass only the sides they want, and every side left out is
     * cleared rather than kept.
     */
    fun setDrawableRsc(
        leftDrawableRsc: Int = 0,
        topDrawableRes: Int = 0,
        rightDrawableRes: Int = 0,
        bottomDrawableRes: Int = 0
    ) {
        this.setCompoundDrawablesWithIntrinsicBounds(leftDrawableRsc, topDrawableRes, rightDrawableRes, bottomDrawableRes)
    }

    fun setDrawablePadding(padding: Int) {
        this.compoundDrawablePadding = padding
    }
}
