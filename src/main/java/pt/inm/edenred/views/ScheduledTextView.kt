/*
 * Text view whose colour and typeface are set from two XML attributes when it is built: a state
 * picks green, red or black text, and a type picks bold or regular type. setState lets callers
 * recolour it later. The State annotation marks NORMAL, OPEN and CLOSED as the values meant for
 * it.
 */
package pt.inm.edenred.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import kotlin.annotation.AnnotationRetention
import pt.inm.edenred.R

class ScheduledTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val NORMAL = -1
        const val OPEN = 1
        const val CLOSED = 2
        /**
         * TIME and DAY_WEEK are values of the type attribute, not states, so TIME sharing the
         * value 2 with CLOSED does not clash.
         */
        const val TIME = 2
        const val DAY_WEEK = 1

        @IntDef(NORMAL, OPEN, CLOSED)
        @Retention(AnnotationRetention.SOURCE)
        annotation class State
    }

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.ScheduledTextView).apply {
            try {
                applyState(this)
                applyType(this)
            } finally {
                recycle()
            }
        }
    }

    private fun setCustomTextColor(colorResId: Int) {
        setTextColor(ContextCompat.getColor(context, colorResId))
    }

    private fun getTypefaceType(type: Int): Typeface {
        return if (type == DAY_WEEK) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }
    }

    private fun applyState(typedArray: TypedArray) {
        setState(typedArray.getInt(0, NORMAL))
    }

    private fun applyType(typedArray: TypedArray) {
        // With no type attribute the default is TIME, which gives the regular typeface; only
        // DAY_WEEK gives bold.
        typeface = getTypefaceType(typedArray.getInt(1, TIME))
    }

    fun setState(@State state: Int) {
        setCustomTextColor(getColorState(state))
    }

    @ColorRes
    private fun getColorState(@State state: Int): Int {
        // NORMAL and any value not listed fall through to black.
        return when (state) {
            OPEN -> R.color.colorDarkGreen
            CLOSED -> R.color.colorNewRed
            else -> R.color.colorBlack
        }
    }
}
