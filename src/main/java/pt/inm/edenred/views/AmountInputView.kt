/*
 * A compound input for currency amounts, built from one inflated layout: a label, an edit text
 * with a currency sign, a bottom line, a helper text and an error text. Construction inflates the
 * layout, applies XML attributes, then wires listeners. Typing clears any error and marks the
 * label and line as selected. Focus toggles that selection only while no error has activated the
 * label. The activated flag on the label and line carries the error state. disable and enable
 * control editing and also whether setText has any effect.
 */
package pt.inm.edenred.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import java.math.BigDecimal
import pt.inm.edenred.R
import pt.inm.edenred.extensions.getBigDecimal
import pt.inm.edenred.extensions.getCurrencyTextWatcher
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.setNumberInputType
import pt.inm.edenred.extensions.toFormattedValue
import pt.inm.edenred.extensions.visible

open class AmountInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Order matters: applyAttributes looks views up by id, so the layout must be inflated first.
     * addListeners runs last, so its euro sign replaces any currency given in XML.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.amount_input_view, this, true)
        applyAttributes(context, attrs)
        addListeners()
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.AmountInputView).apply {
            try {
                setLabel(getString(R.styleable.AmountInputView_label))
                setHint(getString(R.styleable.AmountInputView_hint))
                setText(getString(R.styleable.AmountInputView_text))
                // Falls back to the app's integer resource when the attribute is absent; a
                // negative value leaves the input without a length filter.
                setMaxLength(getInt(R.styleable.AmountInputView_maxLength, context.resources.getInteger(R.integer.amount_input_max_length)))
                setCurrency(getString(R.styleable.AmountInputView_currency))
                setHelperText(getString(R.styleable.AmountInputView_helper))
            } finally {
                // Recycling in finally releases the typed array even if one of the setters throws.
                recycle()
            }
        }
    }

    private fun addListeners() {
        setCurrency("\u20ac")
        findViewById<AppCompatEditText>(R.id.amountInputViewEditText).apply {
            setNumberInputType()
            getCurrencyTextWatcher()
            addTextChangedListener(object : TextWatcher {
                // Any edit clears the error first; the label and line are marked selected only
                // while the field is enabled.
                override fun afterTextChanged(s: Editable?) {
                    hideError()
                    if (isEnabled) {
                        this@AmountInputView.findViewById<TextView>(R.id.amountInputViewLabel).isSelected = true
                        this@AmountInputView.findViewById<View>(R.id.amountInputViewBottomLine).isSelected = true
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            setOnFocusChangeListener { _, hasFocus ->
                if (this@AmountInputView.findViewById<TextView>(R.id.amountInputViewLabel).isActivated.not()) {
                    this@AmountInputView.findViewById<TextView>(R.id.amountInputViewLabel).isSelected = hasFocus
                    this@AmountInputView.findViewById<View>(R.id.amountInputViewBottomLine).isSelected = hasFocus
                }
            }
        }
    }

    fun setText(text: String?) {
        if (findViewById<AppCompatEditText>(R.id.amountInputViewEditText).isEnabled) {
            // A non-null text is parsed into a BigDecimal and reformatted before it is shown. A
            // non-numeric string such as "12,5" makes toBigDecimal throw NumberFormatException.
            // When the field is disabled, the call does nothing.
            val formattedText = text?.run { toBigDecimal().toFormattedValue() }
            findViewById<AppCompatEditText>(R.id.amountInputViewEditText).setText(formattedText)
        }
    }

    fun getText(): String = findViewById<AppCompatEditText>(R.id.amountInputViewEditText).text.toString()

    fun getBigDecimalValue(): BigDecimal = getText().getBigDecimal()

    fun setMaxLength(maxLength: Int) {
        // Assigning filters replaces the whole array, so any earlier filter on the edit text is
        // dropped.
        if (maxLength > -1) {
            val arrayOfInputFilter = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            findViewById<AppCompatEditText>(R.id.amountInputViewEditText).filters = arrayOfInputFilter
        }
    }

    fun setLabel(label: String?) {
        findViewById<TextView>(R.id.amountInputViewLabel).text = label
    }

    fun setHint(hint: String?) {
        findViewById<AppCompatEditText>(R.id.amountInputViewEditText).hint = hint
    }

    fun setCurrency(currency: String?) {
        findViewById<TextView>(R.id.amountInputViewCurrency).text = currency
    }

    fun setHelperText(helperText: String?) {
        // The helper is made visible even when helperText is null, for example when the XML
        // attribute is missing.
        findViewById<TextView>(R.id.amountInputViewHelperText).visible()
        findViewById<TextView>(R.id.amountInputViewHelperText).text = helperText
    }

    fun setError(errorMessage: String?) {
        // A non-empty message shows the error, activates the label and line, and hides the helper.
        // A null or empty message clears and hides the error, deactivates both, and shows the
        // helper again only if it has text.
        if (!errorMessage.isNullOrEmpty()) {
            findViewById<TextView>(R.id.amountInputViewError).apply {
                visible()
                text = errorMessage
            }
            findViewById<View>(R.id.amountInputViewBottomLine).isActivated = true
            findViewById<TextView>(R.id.amountInputViewLabel).isActivated = true
            findViewById<TextView>(R.id.amountInputViewHelperText).gone()
        } else {
            findViewById<TextView>(R.id.amountInputViewError).apply {
                gone()
                text = ""
            }
            findViewById<View>(R.id.amountInputViewBottomLine).isActivated = false
            findViewById<TextView>(R.id.amountInputViewLabel).isActivated = false
            if (findViewById<TextView>(R.id.amountInputViewHelperText).text.isNotEmpty())
                findViewById<TextView>(R.id.amountInputViewHelperText).visible()
        }
    }

    fun hideError() {
        // Runs on every text change, so it also brings back a non-empty helper after an error.
        setError(null)
    }

    fun getInputEditText(): EditText {
        return findViewById<AppCompatEditText>(R.id.amountInputViewEditText)
    }

    fun requestInputFocus() {
        // Makes the edit text focusable before focus is requested; requestFocus is called on this
        // container, not directly on the edit text.
        onEditTextClicked()
        requestFocus()
    }

    private fun onEditTextClicked(): Boolean {
        findViewById<AppCompatEditText>(R.id.amountInputViewEditText).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return false
    }

    fun disable() {
        // Disabling also turns setText into a no-op; clearing the selection removes the
        // highlighted look from the label and line.
        findViewById<AppCompatEditText>(R.id.amountInputViewEditText).isEnabled = false
        findViewById<View>(R.id.amountInputViewBottomLine).invisible()
        findViewById<TextView>(R.id.amountInputViewLabel).isSelected = false
        findViewById<View>(R.id.amountInputViewBottomLine).isSelected = false
    }

    fun enable() {
        // Selection is not restored here; it comes back on the next focus change or edit.
        findViewById<AppCompatEditText>(R.id.amountInputViewEditText).isEnabled = true
        findViewById<View>(R.id.amountInputViewBottomLine).visible()
    }
}
