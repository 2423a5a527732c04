/*
 * Shows a labelled value field that opens a drop-down popup when tapped, with an arrow icon, an
 * error line and a read-only mode. XML attributes seed the label, value, hint, icon and
 * empty-field flag. setAdapter wires the tap to showDropDown and passes this view as the dismiss
 * listener, so onDismiss resets the activated state and the arrow. disable and enable switch
 * editMode, which gates the tap. When the empty-field flag is set, they also swap a placeholder in
 * and out of an empty value.
 */
package pt.inm.edenred.views

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.drop_down_item.view.*
import pt.inm.edenred.R
import pt.inm.edenred.adapters.DropDownAdapter
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.showDropDown
import pt.inm.edenred.manager.database.StringsManager

class DropDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PopupWindow.OnDismissListener {

    /**
     * Gates the click set up in setAdapter. It becomes true at the end of init and is then toggled
     * only by enable and disable.
     */
    private var editMode = false

    private var emptyField = false
    private val emptyFieldString: String

    init {
        createLayout(context)
        applyAttributes(context, attrs)

        editMode = true
        // The layout preview (isInEditMode) gets a fixed dash instead of calling StringsManager.
        emptyFieldString = if (this.isInEditMode)
            "-"
        else
            StringsManager.getString("input_field_empty")
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownView)
        try {
            // Numeric indices into the styleable array, so they must stay in step with the
            // attribute order declared for DropDownView. A missing icon yields 0, which
            // setIconImageResource treats as no icon.
            setLabel(typedArray.getString(3))
            setValue(typedArray.getString(4))
            setHint(typedArray.getString(1))
            setIconImageResource(typedArray.getResourceId(2, 0))
            emptyField = typedArray.getBoolean(0, false)
        } finally {
            // Recycled in finally, so the typed array is released even if a setter throws.
            typedArray.recycle()
        }
    }

    fun setHint(hint: String?) {
        dropDownCategoryItemValueLabel.hint = hint
    }

    fun setIconImageResource(iconResource: Int) {
        if (iconResource == 0) {
            dropDownItemViewRightImage.visibility = View.GONE
        } else {
            dropDownItemViewRightImage.visibility = View.VISIBLE
            dropDownItemViewRightImage.setImageResource(iconResource)
        }
    }

    fun setLabel(label: String?) {
        dropDownItemLabel.text = label
        dropDownItemLabel.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setValue(value: String?) {
        // Any new value clears an error that is currently shown.
        setErrorMsg(null)
        dropDownCategoryItemValueLabel.text = value
    }

    val value: String get() {
        return dropDownCategoryItemValueLabel.text.toString()
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.drop_down_item, this, true)

        isFocusable = true
        isClickable = true
    }

    fun setAdapter(
        dropDownAdapter: DropDownAdapter<*, *, *>,
        popupWidth: Int = -1,
        anchorView: View? = null
    ) {
        // Replaces any earlier click listener, so only the latest adapter is used.
        setOnClickListener {
            if (editMode) {
                isActivated = true
                rotateArrow(true)
                // The context must be an Activity for this cast. A negative popupWidth, the
                // default -1, makes the popup match this view's current width, so a 300 px field
                // gets a 300 px popup. The anchor defaults to the bottom line view.
                showDropDown(
                    context as Activity,
                    anchorView ?: dropDownItemBottomLineView,
                    dropDownAdapter,
                    if (popupWidth < 0) this.width else popupWidth,
                    resources.getDimensionPixelSize(R.dimen.drop_down_margin_x),
                    this
                )
            }
        }
    }

    /**
     * @param open: true to open arrow, false to close arrow
     */
    private fun rotateArrow(open: Boolean) {
        if (dropDownItemViewRightImage != null) {
            if (open) {
                // The start angle is set before animating, so each open turns from 0 to 180 and
                // each close from 180 to 0, whatever angle an earlier animation left behind.
                dropDownItemViewRightImage.rotation = 0F
                dropDownItemViewRightImage.animate().rotation(180F).start()
            } else {
                dropDownItemViewRightImage.rotation = 180F
                dropDownItemViewRightImage.animate().rotation(0F).start()
            }
        }
    }

    override fun onDismiss() {
        dropDownItemBottomLineView.isActivated = false
        this.isActivated = false
        rotateArrow(false)
    }

    fun setErrorMsg(errorMsg: String?) {
        if (errorMsg.isNullOrEmpty()) {
            dropDownItemBottomLineView.isSelected = false
            dropDownItemViewErrorLabel.invisible()
            dropDownItemLabel.setTextColor(ContextCompat.getColor(context, R.color.colorWarmGrey))
        } else {
            dropDownItemViewErrorLabel.visible()
            dropDownItemBottomLineView.isSelected = true
            dropDownItemViewErrorLabel.text = errorMsg
            dropDownItemLabel.setTextColor(ContextCompat.getColor(context, R.color.colorCherryRed))
        }
    }

    fun disable() {
        editMode = false

        // Only an empty value is replaced, so a field that holds real text keeps showing it while
        // disabled.
        if (this.emptyField && dropDownCategoryItemValueLabel.text.isEmpty())
            dropDownCategoryItemValueLabel.text = this.emptyFieldString

        dropDownItemBottomLineView.invisible()
        dropDownItemViewRightImage.invisible()
    }

    fun enable() {
        editMode = true

        // Clears only text that equals the placeholder, which restores the empty value disable
        // replaced. For example, a value set while disabled is kept.
        if (this.emptyField && dropDownCategoryItemValueLabel.text == this.emptyFieldString)
            dropDownCategoryItemValueLabel.text = null

        dropDownItemBottomLineView.visible()
        dropDownItemViewRightImage.visible()
    }
}
