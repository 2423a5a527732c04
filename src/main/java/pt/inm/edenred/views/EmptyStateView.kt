/*
 * Shows an empty-state screen made of an image, a title, a subtitle and an optional custom view,
 * inflated into a scroll view that stretches its content to fill the viewport. Setters write
 * straight into the inflated child views and toggle their visibility, and the getters read those
 * same views back, so the view keeps no state of its own beyond them.
 */
package pt.inm.edenred.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.widget.NestedScrollView

import kotlinx.android.synthetic.main.empty_state_view_layout.view.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.getStringText
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible

class EmptyStateView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {

    init {
        createLayout(context)
        // Starts hidden at runtime, so callers must make it visible themselves; in the layout
        // editor it stays shown so it can be previewed.
        if (!isInEditMode) {
            visibility = View.GONE
        }
        isFillViewport = true
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.empty_state_view_layout, this, true)
    }

    fun setSubTitle(subTitle: String?) {
        emptyStateSubTitleLabel.text = subTitle
        // The text is assigned even when blank and only visibility depends on it, so null, "" or "
        // " (which trims to empty) hide the label.
        if (subTitle != null && subTitle.trim().isNotEmpty()) {
            emptyStateSubTitleLabel.visible()
        } else {
            emptyStateSubTitleLabel.gone()
        }
    }

    fun setTitle(title: String?) {
        emptyStateTitleLabel.text = title
        // Same rule as the subtitle: null or whitespace-only text hides the label.
        if (title != null && title.trim().isNotEmpty()) {
            emptyStateTitleLabel.visible()
        } else {
            emptyStateTitleLabel.gone()
        }
    }

    fun setIcon(iconRscId: Int) {
        emptyStateImage.setImageResource(iconRscId)
    }

    fun setDrawable(drawable: Drawable?) {
        emptyStateImage.setImageDrawable(drawable)
    }

    fun addViewCustom(viewCustom: View) {
        // Clearing first keeps at most one custom view in the container, so a second call replaces
        // the earlier one.
        emptyStateCustomViewContainer.removeAllViews()
        emptyStateCustomViewContainer.addView(viewCustom)
        emptyStateCustomViewContainer.visible()
    }

    fun removeViewCustom() {
        emptyStateCustomViewContainer.removeAllViews()
        emptyStateCustomViewContainer.gone()
    }

    fun getTitle(): String? {
        return emptyStateTitleLabel.getStringText()
    }

    fun getSubTitle(): String? {
        return emptyStateSubTitleLabel.getStringText()
    }

    fun getIcon(): Drawable? {
        return emptyStateImage.drawable
    }
}
