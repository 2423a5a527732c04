/*
 * Frame layout that inflates custom_filter_restaurant_button into itself and then fills its top
 * and bottom text views from the topLabelText and bottomLabelText attributes. Each public label
 * setter finds its text view by id. The view is hidden when the label is null or empty, and
 * otherwise it is shown with the text. The layout must be inflated before the attributes are
 * applied, because the setters search the inflated children.
 */
package pt.inm.edenred.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible

class CustomFilterRestaurantButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    init {
        createLayout(context)
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFilterRestaurantButton)
        try {
            // getString gives null when the attribute is absent, and a null label hides that text
            // view.
            typedArray.getString(R.styleable.CustomFilterRestaurantButton_topLabelText).let(::setTopLabel)
            typedArray.getString(R.styleable.CustomFilterRestaurantButton_bottomLabelText).let(::setBottomLabel)
        } finally {
            typedArray.recycle()
        }
    }

    fun setTopLabel(label: String?) {
        findViewById<AppCompatTextView>(R.id.restaurantButtonTopLabel).setLabel(label)
    }

    fun setBottomLabel(label: String?) {
        findViewById<AppCompatTextView>(R.id.restaurantButtonBottomLabel).setLabel(label)
    }

    /**
     * Hiding changes only visibility, so the previous text stays in the view until a non-empty
     * label replaces it.
     */
    private fun AppCompatTextView.setLabel(label: String?) {
        when(label.isNullOrEmpty()) {
            true -> gone()
            false -> {
                visible()
                text = label
            }
        }
    }

    private fun createLayout(context: Context) {
        // attachToRoot is true, so the inflated views are added directly as children of this
        // FrameLayout.
        LayoutInflater.from(context)
            .inflate(R.layout.custom_filter_restaurant_button, this, true)
    }
}
