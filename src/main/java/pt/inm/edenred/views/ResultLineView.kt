/*
 * Row view that inflates a result line layout into itself, then reads its XML attributes to set a
 * title, a step-number label and a starting state. The state can be set here or later through
 * stateView. It decides whether the step number or a coloured icon is shown, and which colour the
 * title text takes. INITIAL_ID, ALERT_ID and SUCCESS_ID in the companion are the values it
 * handles.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import android.widget.LinearLayout
import kotlinx.android.synthetic.main.result_line_layout.view.*
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible

class ResultLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val tag = this.javaClass.simpleName

    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.result_line_layout, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ResultLineView).apply {
            try {
                // Attributes are read by position 2, 0 and 1 from the ResultLineView styleable.
                // setTitle ignores a null string, so a missing title keeps the layout's own text,
                // and a missing state falls back to INITIAL_ID.
                setTitle(getString(2))
                resultLineNumberStepLabel.text = getString(0)
                stateView(getInt(1, INITIAL_ID))
            } finally {
                recycle()
            }
        }
    }

    fun setTitle(title: String?) {
        title?.let {
            resultLineLabel.text = it
        }
    }

    private fun setTextColor(colorResource: Int) {
        resultLineLabel.setTextColor(colorResource)
    }

    private fun setImage(background: Int, icon: Int) {
        resultLineImage.background = ContextCompat.getDrawable(context, background)
        resultLineImage.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }

    /**
     * Any value other than ALERT_ID or SUCCESS_ID takes the else branch, INITIAL_ID included: the
     * icon is hidden but keeps its space, and the step number is shown.
     */
    fun stateView(state: Int) {
        when (state) {
            ALERT_ID -> {
                visible(resultLineImage)
                // The alert state hides the number with invisible while the success state uses
                // gone, so only a success row gives up the number's space.
                invisible(resultLineNumberStepLabel)
                setTextColor(ContextCompat.getColor(context, R.color.colorTangerine))
                setImage(R.drawable.shape_circle_warning, R.drawable.ic_warning_white_little)
            }
            SUCCESS_ID -> {
                setTextColor(ContextCompat.getColor(context, R.color.colorTealBlue))
                setImage(R.drawable.shape_circle_success, R.drawable.ic_success_white)
                gone(resultLineNumberStepLabel)
                visible(resultLineImage)
            }
            else -> {
                invisible(resultLineImage)
                visible(resultLineNumberStepLabel)
                setTextColor(ContextCompat.getColor(context, R.color.colorDarkSlateBlue))
            }
        }
    }

    companion object {
        const val INITIAL_ID = 0
        const val ALERT_ID = 1
        const val SUCCESS_ID = 2
    }
}
