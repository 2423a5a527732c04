/*
 * Shows a label, a value and a circular state icon. Label and value come from XML attributes at
 * construction and can be changed later; setState picks the icon from a state id and writes the
 * state name as the value.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.information_state_view.view.*

import pt.inm.edenred.R

class InformationStateView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val NO_STATE = -1
        const val SUCCESS_STATE = 0
        const val WARNING_STATE = 1
        const val ERROR_STATE = 2
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.information_state_view, this, true)
    }

    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.InformationStateView)
        try {

            setLabel(a.getString(0))
            setValue(a.getString(1))

        } finally {
            a.recycle()
        }
    }

    fun setLabel(label: String?) {
        // Null is ignored and keeps whatever text the label already had, so an unset attribute
        // leaves the layout's own text in place.
        label?.let {
            informationStateViewHintLabel.text = it
        }
    }

    fun setValue(label: String?) {
        label?.let {
            informationStateViewValueLabel.text = it
        }
    }

    /**
     * Because stateId has a default but comes before the required stateName, the default applies
     * only with a named argument, e.g. setState(stateName = "Active"). Any id other than 0, 1 or
     * 2, including NO_STATE, gets the light blue circle.
     */
    fun setState(stateId: Int = NO_STATE, stateName: String) {
        val drawableId = when (stateId) {
            SUCCESS_STATE -> R.drawable.shape_circle_color_dark_green
            WARNING_STATE -> R.drawable.shape_circle_warning
            ERROR_STATE -> R.drawable.shape_circle_red
            else -> R.drawable.shape_circle_light_blue
        }
        if (drawableId != 0) {
            informationStateViewImage.setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        }
        setValue(stateName)
    }
}
