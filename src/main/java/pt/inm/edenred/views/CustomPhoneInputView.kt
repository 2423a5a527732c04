/*
 * Builds a phone number input from an inflated layout holding a label, a dialling-code text, a
 * left icon, an edit field, a divider and an error text. The constructor inflates the layout,
 * applies the XML attributes through the public setters, and then wires the listeners. The setters
 * look up child views by id on each call, so they only work after inflation. The label's activated
 * state doubles as the error flag: setError sets it, and the focus listener skips highlighting
 * while it is set. Typing clears any error and, while the field is enabled, highlights the label
 * and divider.
 */
package pt.inm.edenred.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getFormatterPhoneNumber
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.removeSpaces
import pt.inm.edenred.extensions.visible

class CustomPhoneInputView : ConstraintLayout {

    /**
     * Colour value treated as "not set". Because 0 is also fully transparent, a transparent
     * background can never be applied through setColorBackGround.
     */
    private val noColor = 0
    /**
     * Kept apart from the click listener registered in the constructor, so
     * setImageViewLeftListener can swap it at any time. While it is null, icon taps do nothing.
     */
    private var leftIconListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        createLayout(context)
        applyAttributes(context, attrs)
        addImageViewLeftListener()
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.phone_input_custom_view, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CustomPhoneInputView).apply {
            try {
                // Indexes into R.styleable.CustomPhoneInputView: 0 background colour, 1 left icon,
                // 2 hint, 3 indicative, 4 label. A resource id of 0 means the attribute was
                // absent, so the layout's own icon is kept.
                getResourceId(1, 0).also { iconLeft ->
                    if (iconLeft != 0) {
                        setLeftIcon(iconLeft)
                    }
                }
                setColorBackGround(getColor(0, noColor))
                // getString returns null for an absent attribute, and each setter ignores null, so
                // the layout's own text stays.
                setIndicative(getString(3))
                setHint(getString(2))
                setLabel(getString(4))
            } finally {
                // Recycling in finally releases the TypedArray even if one of the setters above
                // throws.
                recycle()
            }
        }
    }

    fun setColorBackGround(colorBackground: Int) {
        if (colorBackground != noColor) {
            findViewById<ConstraintLayout>(R.id.customPhoneConstraintLayoutMain)!!.setBackgroundColor(colorBackground)
        }
    }

    fun setLabel(label: String?) {
        if (label != null) {
            findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.text = label
        }
    }

    fun setIndicative(indicative: String?) {
        if (indicative != null) {
            findViewById<TextView>(R.id.customPhoneTextViewIndicative)!!.text = indicative
        }
    }

    /**
     * Setting text fires the TextWatcher added in addImageViewLeftListener. A programmatic value
     * therefore also clears any error and, if the field is enabled, highlights the label and
     * divider.
     */
    fun setPhoneNumber(phoneNumber: String?) {
        if (phoneNumber != null) {
            findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.setText(phoneNumber, TextView.BufferType.EDITABLE)
        }
    }

    fun setLeftIcon(resId: Int?) {
        if (resId != null) {
            findViewById<ImageView>(R.id.customPhoneImageViewLeft)!!.setImageResource(resId)
        }
    }

    fun setHint(hint: String?) {
        if (hint != null) {
            findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.hint = hint
        }
    }

    /**
     * Reads the live edit text on each access and passes it through removeSpaces before returning
     * it.
     */
    val phoneNumber: String get() {
        return findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.text.toString().removeSpaces()
    }

    val indicative: String? get() {
        return findViewById<TextView>(R.id.customPhoneTextViewIndicative)!!.text.toString()
    }

    fun setImageViewLeftListener(leftIconListener: () -> (Unit)) {
        this.leftIconListener = leftIconListener
    }

    /**
     * Registers three listeners on the inflated children. The icon click forwards to whatever
     * leftIconListener holds at the moment of the tap.
     */
    fun addImageViewLeftListener() {
        findViewById<ImageView>(R.id.customPhoneImageViewLeft)!!.setOnClickListener {
            leftIconListener?.invoke()
        }
        // Focus only drives the selected look while no error is shown. setError activates the
        // label, and this check then leaves selection untouched.
        findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.setOnFocusChangeListener { _, hasFocus ->
            if (!findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.isActivated) {
                findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.isSelected = hasFocus
                findViewById<LinearLayout>(R.id.customPhoneIncludeDividerDown)!!.isSelected = hasFocus
            }
        }
        findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber).getFormatterPhoneNumber().also { _ ->
            findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Every edit, including one made through setPhoneNumber, clears the error
                    // first, so an error shown by setError lasts only until the next text change.
                    hideError()

                    // A disabled field still loses its error but gets no highlight. When the field
                    // is enabled, the label and divider stay selected after typing until the next
                    // focus change resets them.
                    if (findViewById<EditText>(R.id.customPhoneEditTextPhoneNumber)!!.isEnabled.not()) {
                        return
                    }

                    findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.isSelected = true
                    findViewById<LinearLayout>(R.id.customPhoneIncludeDividerDown)!!.isSelected = true
                }
            })
        }

    }

    /**
     * Null or empty hides the error view and empties its text, and anything else shows it. Both
     * branches set the activated state of the divider and label, which the focus listener reads as
     * the error flag.
     */
    fun setError(errorMessage: String?) {
        if (errorMessage.isNullOrEmpty().not()) {
            findViewById<TextView>(R.id.customPhoneTextViewError)!!.apply {
                visible()
                text = errorMessage
            }
            findViewById<LinearLayout>(R.id.customPhoneIncludeDividerDown)!!.isActivated = true
            findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.isActivated = true
        } else {
            findViewById<TextView>(R.id.customPhoneTextViewError)!!.apply {
                gone()
                text = ""
            }
            findViewById<LinearLayout>(R.id.customPhoneIncludeDividerDown)!!.isActivated = false
            findViewById<TextView>(R.id.customPhoneTextViewLabel)!!.isActivated = false
        }
    }

    fun hideError() {
        setError(null)
    }
}
