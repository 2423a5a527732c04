/*
 * Wraps caller-supplied views in an inner container below an optional title, with paddings taken
 * from XML attributes. After inflating its own layout, it overrides addView so that views declared
 * as its XML children, or added later, land inside the inner container rather than beside the
 * title. Paddings resolve in two steps: a single all-sides value if one is given, otherwise
 * per-side values that each fall back to a shared default dimension.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import kotlinx.android.synthetic.main.information_container_view.view.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.setupHideKeyboardWhenViewIsTouched
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

/**
 * A View that shows the information on the screen in a special way.
 * It has an optional title and an inner container that receives the added child views.
 * The title, title padding and container paddings are read from the styled attributes.
 */
class InformationContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Log tag used by addView.
     */
    private val tag = this.javaClass.simpleName

    companion object {
        /**
         * Default for the all-sides padding attribute, marking it as not set.
         */
        const val NO_PADDING = -1
    }

    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun createLayout(context: Context) {
        val mainView =
            LayoutInflater.from(context).inflate(R.layout.information_container_view, this, true)
        // Hiding the keyboard on touch is wired up only when the host is a Screen; other contexts
        // get the plain layout.
        if (context is Screen) {
            mainView.setupHideKeyboardWhenViewIsTouched(context)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.InformationContainerView)
        try {

            // Top Title of the container view
            setTitle(a.getString(5))
            setTitlePadding(
                a.getDimensionPixelSize(
                    6,
                    0
                )
            )

            // Container padding in all directions if this value is different from NO_PADDING, otherwise for the specified ones
            val containerPaddingAll = a.getDimensionPixelSize(
                0,
                NO_PADDING
            )
            // Example: with no all-sides value and only one per-side attribute set to 24px, that
            // side gets 24px and the other three get the default dimension. The arguments are
            // passed in left, top, right, bottom order.
            if (containerPaddingAll == NO_PADDING) {
                val defaultPadding =
                    resources.getDimensionPixelSize(R.dimen.default_information_view_padding_size)

                setContainerPadding(
                    a.getDimensionPixelSize(
                        2,
                        defaultPadding
                    ),
                    a.getDimensionPixelSize(
                        4,
                        defaultPadding
                    ),
                    a.getDimensionPixelSize(
                        3,
                        defaultPadding
                    ),
                    a.getDimensionPixelSize(
                        1,
                        defaultPadding
                    )
                )
            } else {
                setContainerPadding(containerPaddingAll)
            }
        } finally {
            a.recycle()
        }
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            informationContainerViewTitleLabel.gone()
        } else {
            informationContainerViewTitleLabel.visible()
            informationContainerViewTitleLabel.text = title
        }
    }

    fun setTitlePadding(padding: Int) {
        informationContainerViewTitleLabel.setPadding(padding, padding, padding, padding)
    }

    /**
     * Passing only left pads all four sides alike, so setContainerPadding(16) gives 16px on each
     * side.
     */
    fun setContainerPadding(
        left: Int,
        top: Int = left,
        right: Int = left,
        bottom: Int = left
    ) {
        informationViewContainer.setPadding(left, top, right, bottom)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        DLog.d(tag, "addView(child: $child, params: $params)")
        // The first view ever added comes from the inflation in createLayout and must attach to
        // this LinearLayout itself; every later view is redirected into the inner container.
        if (childCount == 0) {
            super.addView(child, params)
        } else {
            informationViewContainer.addView(child, params)
        }

    }

    /**
     * This overload skips the child-count check and always targets the inner container.
     */
    override fun addView(child: View?) {
        informationViewContainer.addView(child)
    }

    fun removeChildrenViews() {
        // Keeps the container's first child and removes the rest; with 4 children it removes
        // indexes 1 to 3.
        informationViewContainer.removeViewsInLayout(
            1,
            informationViewContainer.childCount - 1
        )
    }

}
