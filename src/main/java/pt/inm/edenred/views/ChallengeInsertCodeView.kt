/*
 * Specializes InsertCodeView with a fixed count of five inputs, each created for the given context
 * by createChallengeInputViewToInsertCodeView.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import pt.inm.edenred.helpers.createChallengeInputViewToInsertCodeView

class ChallengeInsertCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InsertCodeView(context, attrs, defStyleAttr) {

    /**
     * A getter, so the value 5 is returned on every access.
     */
    override val numberOfInputs: Int get() {
        return 5
    }

    override fun getInsertCodeInputView(context: Context): InsertCodeInputView {
        return createChallengeInputViewToInsertCodeView(context)
    }
}
