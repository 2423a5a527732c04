/*
 * An amount field that inflates custom_amount_input: an edit box with a currency label, a title
 * label, an error line and a warning line. Construction runs in a fixed order: inflate, defaults,
 * XML attributes, focus listener, then an AutoFormatInputWatcher. That watcher passes each
 * formatted edit to the callback set through setCallback. The edit box's background tint follows
 * focus, enabled state and the configured colours. setError and setHelperText swap the error and
 * warning lines, and callers read the value through text or bigDecimalValue.
 */
package pt.inm.edenred.custom

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import java.math.BigDecimal

import pt.inm.edenred.R
import pt.inm.edenred.extensions.getBigDecimal
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible

class CustomAmountInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Null until setCallback is called, so edits before that are formatted but not reported.
     */
    private var customAmountInputChanged: ICustomAmountInputChanged? = null
    private var maxLength = MAX_LENGTH_DEFAULT_LENGTH
    /**
     * Tint colours for the disabled, focused and unfocused states; setDefaultAttributes loads them
     * from resources and setColors overrides them from XML.
     */
    private var backgroundColorDisable = 0
    private var backgroundColorFocused = 0
    private var backgroundColorUnfocused = 0

    init {
        createLayout(context)
        setDefaultAttributes()
        applyAttributes(context, attrs)
        eventOnFocus()
        // Must come after applyAttributes, because the watcher copies maxLength when it is built
        // and later changes to the field do not reach it.
        findViewById<AppCompatEditText>(R.id.customAmountInput).addTextChangedListener(
            AutoFormatInputWatcher(findViewById<AppCompatEditText>(R.id.customAmountInput), maxLength) {
                // Forwards the formatted text to the callback if one is set.
                customAmountInputChanged?.onAfterAmountChanged(it)
            }
        )
    }

    companion object {
        const val DEFAULT_AMOUNT = "0.00"
        const val DEFAULT_CURRENCY = "€"
        /**
         * Formatted length at which the watcher rolls back an entry that has no comma.
         */
        const val MAX_LENGTH_DEFAULT_LENGTH = 6
    }

    fun setCallback(callback: ICustomAmountInputChanged){
        customAmountInputChanged = callback
    }

    private fun setDefaultAttributes() {
        findViewById<AppCompatEditText>(R.id.customAmountInput).hint = DEFAULT_AMOUNT
        findViewById<AppCompatTextView>(R.id.customAmountCurrency).text = DEFAULT_CURRENCY
        backgroundColorDisable = ContextCompat.getColor(getContext(), R.color.custom_amount_input_background_color_disable)
        backgroundColorFocused = ContextCompat.getColor(getContext(), R.color.custom_amount_input_background_color_focused)
        backgroundColorUnfocused = ContextCompat.getColor(getContext(), R.color.custom_amount_input_background_color_unfocused)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.custom_amount_input, this, true)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Without attributes the resource defaults stay, and no tint is applied during init.
        if (null == attrs) {
            return
        }
        val customAmountInputAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomAmountInput)
        setColors(customAmountInputAttributes)
        maxLength = customAmountInputAttributes.getInt(R.styleable.CustomAmountInput_max_length, MAX_LENGTH_DEFAULT_LENGTH)
        // The TypedArray is recycled after all reads and must not be used afterwards.
        customAmountInputAttributes.recycle()
    }

    private fun setColors(styledAttrs: TypedArray) {

        backgroundColorDisable = styledAttrs.getColor(R.styleable.CustomAmountInput_background_color_disable, ContextCompat.getColor(getContext(), R.color.custom_amount_input_background_color_disable))
        // The focused fallback here is colorNewLightBlue, not the focused resource used by
        // setDefaultAttributes.
        backgroundColorFocused = styledAttrs.getColor(R.styleable.CustomAmountInput_background_color_focused, ContextCompat.getColor(getContext(),R.color.colorNewLightBlue))
        backgroundColorUnfocused = styledAttrs.getColor(R.styleable.CustomAmountInput_background_color_unfocused, ContextCompat.getColor(getContext(), R.color.custom_amount_input_background_color_unfocused))
        // The field starts in the unfocused tint.
        setCustomBackgroundColor(backgroundColorUnfocused)
    }

    private fun eventOnFocus() {
        findViewById<AppCompatEditText>(R.id.customAmountInput).onFocusChangeListener = View.OnFocusChangeListener {
                _: View,
                hasFocus: Boolean ->
                if (hasFocus)
                    setCustomBackgroundColor(backgroundColorFocused)
                 else
                    if (!hasFocus)
                        setCustomBackgroundColor(backgroundColorUnfocused)
            }
    }

    /**
     * Raw displayed text, with a comma as the decimal separator once formatted.
     */
    val text: String get() = findViewById<AppCompatEditText>(R.id.customAmountInput).text.toString()

    /**
     * Parsed from text by the getBigDecimal extension.
     */
    val bigDecimalValue: BigDecimal get() = text.getBigDecimal()

    /**
     * Unlike enable and disable, this also sets clickability and switches the tint to the
     * unfocused or disabled colour.
     */
    fun setEnable(status: Boolean) {
        if (status) {
            findViewById<AppCompatEditText>(R.id.customAmountInput).isEnabled = true
            findViewById<AppCompatEditText>(R.id.customAmountInput).isClickable = true
            setCustomBackgroundColor(backgroundColorUnfocused)
        } else {
            findViewById<AppCompatEditText>(R.id.customAmountInput).isEnabled = false
            findViewById<AppCompatEditText>(R.id.customAmountInput).isClickable = false
            setCustomBackgroundColor(backgroundColorDisable)
        }
    }

    fun setHint(s: String?) {
        findViewById<AppCompatEditText>(R.id.customAmountInput).hint = s
    }

    /**
     * Shows the warning line; setError hides it again while an error is shown.
     */
    fun setHelperText(s: String?) {
       findViewById<AppCompatTextView>(R.id.customAmountWarning).let {
           visible(it)
            it.text = s
       }
    }

    private fun setCustomBackgroundColor(color: Int) {
        // From API 21 the tint is set on the view directly; older versions use ViewCompat.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            findViewById<AppCompatEditText>(R.id.customAmountInput).backgroundTintList = ColorStateList.valueOf(
                color)
        }else{
            ViewCompat.setBackgroundTintList(findViewById(R.id.customAmountInput), ColorStateList.valueOf(color))
        }
    }

    fun setLabel(label: String?){
        findViewById<AppCompatTextView>(R.id.customAmountLabel).let {
            it.text = label
        }
    }

    /**
     * Null or empty hides and clears the error and deactivates the label. The warning line
     * reappears only if it still has text. Otherwise the error is shown, the label is activated
     * and the warning is hidden.
     */
    fun setError(errorMessage: String?) {
        if(errorMessage.isNullOrEmpty()){
            findViewById<AppCompatTextView>(R.id.customAmountError).let {
                gone(it)
                it.text = ""
            }
            findViewById<AppCompatTextView>(R.id.customAmountLabel).isActivated = false
            if(findViewById<AppCompatTextView>(R.id.customAmountWarning).text.isNotEmpty())
                findViewById<AppCompatTextView>(R.id.customAmountWarning).let {
                    visible(it)
                }
        }else{
            findViewById<AppCompatTextView>(R.id.customAmountError).let {
                visible(it)
                it.text = errorMessage
            }
            findViewById<AppCompatTextView>(R.id.customAmountLabel).isActivated = true
            findViewById<AppCompatTextView>(R.id.customAmountWarning).let {
                gone(it)
            }
        }
    }

    fun hideError(){
        setError(null)
    }

    fun getInputEditText(): AppCompatEditText {
        return findViewById(R.id.customAmountInput)
    }

    /**
     * Makes the edit box focusable before focus is requested on this layout.
     */
    fun requestInputFocus(){
        onEditTextClicked()
        requestFocus()
    }

    /**
     * The Boolean result is always false and is ignored by requestInputFocus.
     */
    private fun onEditTextClicked() : Boolean {

        findViewById<AppCompatEditText>(R.id.customAmountInput).run {
            isFocusable = true
            isFocusableInTouchMode = true
        }

        return false
    }

    /**
     * Also clears the label's selected state but leaves the tint unchanged.
     */
    fun disable(){
        findViewById<AppCompatEditText>(R.id.customAmountInput).isEnabled = false
        findViewById<AppCompatTextView>(R.id.customAmountLabel).isSelected = false
    }
    fun enable(){
        findViewById<AppCompatEditText>(R.id.customAmountInput).isEnabled = true
    }
}
