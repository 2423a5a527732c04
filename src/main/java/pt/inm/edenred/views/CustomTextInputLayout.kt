/*
 * Extends TextInputLayout so that failures while restoring saved view state do not crash; they are
 * logged through DLog instead.
 */
package pt.inm.edenred.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import pt.inm.webrequests.utils.DLog

class CustomTextInputLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int): TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * Both shorter constructors end in the three-argument one with defStyleAttr 0, so no default
     * style attribute from the theme is applied.
     */
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    // Exceptions thrown while restoring the saved state are logged and ignored
    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            super.onRestoreInstanceState(state)
        } catch (exception: Exception) {
            DLog.e("CustomTextInputLayout", "onRestoreInstanceState exception: $exception")
        }
    }

}
