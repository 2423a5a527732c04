/*
 * A drop-down field that shows a chosen value with an optional arrow icon and opens a list from a
 * DropDownAdapter when clicked. A click opens the list only in edit mode. The view, which
 * implements PopupWindow.OnDismissListener, passes itself to showDropDown, and onDismiss resets
 * its activated state and turns the arrow back. disable and enable switch edit mode. When the
 * emptyField attribute is set, they also put a placeholder into an empty value and take it out
 * again.
 */
package pt.inm.edenred.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import pt.inm.edenred.R
import pt.inm.edenred.adapters.DropDownAdapter
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.showDropDown
import pt.inm.edenred.manager.database.StringsManager

class CardCategoriesDropDownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PopupWindow.OnDismissListener {

    /**
     * Set from the emptyField XML attribute; when true, disable fills an empty value with
     * emptyFieldString.
     */
    private var emptyField = false

    private var editMode: Boolean = false

    /**
     * The layout editor preview uses a dash instead of looking the text up through StringsManager.
     */
    private val emptyFieldString: String

    init {
        createLayout(context)
        applyAttributes(context, attrs)
        editMode = true // editing is enabled once attributes are applied
        emptyFieldString = if (isInEditMode) "-" else StringsManager.getString("input_field_empty")
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.DropDownView).apply {
            try {
                setIconImageResource(getResourceId(R.styleable.DropDownView_itemIcon, 0))
                emptyField = getBoolean(R.styleable.DropDownView_emptyField, false)
            } finally {
                recycle()
            }
        }
    }

    private fun setIconImageResource(iconResource: Int) {
        // Resource id 0 means the attribute was not set, so the icon is hidden. The same image is
        // rotated as the arrow and toggled by disable and enable.
        if (iconResource == 0) {
            findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage).setImageResource(iconResource)
        }
    }

    fun setValue(value: String?) {
        findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text = value
    }

    fun getValue(): String = findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text.toString()

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.card_categories_dropdown_item, this, true)
        this.isFocusable = true
        this.isClickable = true
    }

    /**
     * Only installs a click listener, so a later call replaces the earlier adapter; the anchor
     * defaults to the bottom line when none is given.
     */
    fun setAdapter(dropDownAdapter: DropDownAdapter<*, *, *>, popupWidth: Int = -1, anchorView: View? = null) {
        this.setOnClickListener {
            if (editMode) {
                isActivated = true
                rotateArrow(true)
                val marginX = resources.getDimensionPixelSize(R.dimen.categories_drop_down_margin_x)
                // A negative popupWidth makes the list match this view; for example, -1 on a
                // 600px-wide view gives a 600px list.
                val dropDownWidth = if (popupWidth < 0) width else popupWidth
                val view = anchorView ?: findViewById<View>(R.id.dropDownItemBottomLineView)
                // The context is cast to Activity, so the view must be inflated with an Activity
                // context.
                showDropDown(context as Activity, view, dropDownAdapter, dropDownWidth, marginX, this)
            }
        }
    }

    private fun rotateArrow(open: Boolean) {
        // Setting the start angle before animating makes each animation cover the full half turn,
        // from 0° to 180° on open and back on close.
        findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage)?.apply {
            if (open) {
                rotation = 0f
                animate().rotation(180f).start()
            } else {
                rotation = 180f
                animate().rotation(0f).start()
            }
        }
    }

    override fun onDismiss() {
        // Undoes the activation set by the click handler and also clears activated on the bottom
        // line.
        findViewById<View>(R.id.dropDownItemBottomLineView).isActivated = false
        isActivated = false
        rotateArrow(false)
    }

    fun disable() {
        // Outside edit mode clicks are ignored. With emptyField on, an empty value shows the
        // placeholder.
        editMode = false
        if (emptyField) {
            if (findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text.isEmpty())
                findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text = emptyFieldString
        }
        findViewById<View>(R.id.dropDownItemBottomLineView).invisible()
        findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage).invisible()
    }

    fun enable() {
        editMode = true
        // Only a value equal to the placeholder is cleared, so a value set through setValue stays.
        if (emptyField && findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text == emptyFieldString)
            findViewById<AppCompatTextView>(R.id.dropDownCategoryItemValueLabel).text = null
        findViewById<View>(R.id.dropDownItemBottomLineView).visible()
        findViewById<AppCompatImageView>(R.id.dropDownItemViewRightImage).visible()
    }
}
