package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet

/**
 * One digit box of the challenge code views (phone and payment token challenges).
 */
class ChallengeInsertCodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        InsertCodeInputView(context, attrs, defStyleAttr)
