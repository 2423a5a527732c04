/*
 * A clickable text span whose text and background colors switch between a normal pair and a
 * pressed pair of color resources. setPressed only stores the flag. updateDrawState reads the flag
 * whenever the text paint is updated and resolves the colors through the application instance.
 */
package pt.inm.edenred.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import pt.inm.edenred.EdenredApplication

/**
 * [TouchableSpan] will apply:
 * [pressedTextColorRsc] and [pressedBackgroundColorRsc] when [isPressed] true
 * [normalTextColorRsc] and [backgroundColorRsc] when [isPressed] false
 *
 */

abstract class TouchableSpan(
        private val normalTextColorRsc: Int,
        private val backgroundColorRsc: Int,
        private val pressedTextColorRsc: Int,
        private val pressedBackgroundColorRsc: Int
) : ClickableSpan() {

    private var isPressed = false

    fun setPressed(isSelected: Boolean) {
        isPressed = isSelected
    }

    /**
     * Calls super first so the default clickable styling is applied, then overrides color and
     * bgColor. All four constructor values must be color resource ids, because each one goes to
     * ContextCompat.getColor.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        EdenredApplication.instance.let { context ->
            ds.color = ContextCompat.getColor(
                    context, if (isPressed) pressedTextColorRsc else normalTextColorRsc
            )
            ds.bgColor = ContextCompat.getColor(
                    context, if (isPressed) pressedBackgroundColorRsc else backgroundColorRsc
            )
        }
    }
}
