/*
 * Displays a feedback banner with an icon, an optional title and a background shape chosen by
 * feedback type. At construction the XML attributes supply the title, the type (information when
 * unset) and the left icon resource, and the same public setters can change each part later. A
 * background change goes from type to drawable resource to Drawable, and each step skips missing
 * values.
 */
package pt.inm.edenred.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.feedback_result_layout.view.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible

class FeedbackResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Values of the feedback type attribute; each one maps to a single background shape in
     * setBackgroundByFeedbackType.
     */
    companion object {
        const val INFORMATION_FEEDBACK_ID = 0
        const val ALERT_FEEDBACK_ID = 1
        const val SUCCESS_FEEDBACK_ID = 2
        const val ERROR_FEEDBACK_ID = 3
    }

    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.feedback_result_layout, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.FeedbackResultView)
        try {
            // Attribute indexes: 2 title, 3 feedback type, 0 left drawable
            setTitle(a.getString(2))
            setBackgroundByFeedbackType(
                a.getInteger(
                    3,
                    INFORMATION_FEEDBACK_ID
                )
            )
            addLeftDrawable(a.getResourceId(0, 0))
        } finally {
            a.recycle()
        }
    }

    fun addLeftDrawable(drawable: Int?) {
        if (drawable != null) {
            feedbackResultLayoutLeftImage.setImageResource(drawable)
        }
    }

    fun addBackgroundDrawable(drawable: Drawable?) {
        if (drawable != null) {
            feedbackResultConstraintLayout.background = drawable
        }
    }

    fun addBackground(resource: Int) {
        // Resource 0 means no resource and leaves the background unchanged; a null drawable from
        // ContextCompat is likewise ignored by addBackgroundDrawable.
        if (resource != 0) {
            addBackgroundDrawable(ContextCompat.getDrawable(context, resource))
        }
    }

    fun setTitle(title: String?) {
        // Null or empty hides the label; unlike EmptyStateView, whitespace-only text such as " "
        // is still shown.
        if (title.isNullOrEmpty()) {
            feedbackResultLayoutTitleLabel.gone()
        } else {
            feedbackResultLayoutTitleLabel.visible()
            feedbackResultLayoutTitleLabel.text = title
        }
    }

    fun setBackgroundByFeedbackType(type: Int) {
        // Types outside 0 to 3 match no branch, so the current background stays as it was.
        when (type) {
            INFORMATION_FEEDBACK_ID -> addBackground(R.drawable.feedbak_result_information_shape)
            ALERT_FEEDBACK_ID -> addBackground(R.drawable.feedback_result_alert_shape)
            SUCCESS_FEEDBACK_ID -> addBackground(R.drawable.feedback_result_success_shape)
            ERROR_FEEDBACK_ID -> addBackground(R.drawable.feedback_result_error_shape)
        }
    }


}
