/*
 * Shows a message with an icon on a background colour, inflated from a layout and styled from XML
 * attributes in the constructor. Each setter looks up its child by id and ignores null, and the
 * background setter ignores 0.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pt.inm.edenred.R

class CustomPopUpView : ConstraintLayout {

    private val noColor = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.custom_pop_up_view, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomPopUpView).apply {
            try {
                // Styleable indexes: 0 background colour, 1 icon, 2 message. An icon id of 0 means
                // the attribute is absent, so the layout's icon is kept.
                getResourceId(1, 0).also { iconLeft ->
                    if (iconLeft != 0) {
                        setLeftIcon(iconLeft)
                    }
                }
                setColorBackGround(getColor(0, noColor))
                setMsg(getString(2))
            } finally {
                // Recycling in finally releases the TypedArray even if a setter throws.
                recycle()
            }
        }
    }

    fun setColorBackGround(colorBackground: Int) {
        if (colorBackground != noColor) {
            findViewById<ConstraintLayout>(R.id.cpuv_background)!!.setBackgroundColor(colorBackground)
        }
    }

    /**
     * A null message leaves the current text unchanged, so this setter cannot clear the text.
     */
    fun setMsg(indicative: String?) {
        if (indicative != null) {
            findViewById<TextView>(R.id.cpuv_msg)!!.text = indicative
        }
    }

    fun setLeftIcon(resId: Int?) {
        if (resId != null) {
            findViewById<ImageView>(R.id.cpuv_icon)!!.setImageResource(resId)
        }
    }

}
