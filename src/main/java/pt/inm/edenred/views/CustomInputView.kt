package pt.inm.edenred.views

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.android.synthetic.main.custom_input_view.view.*

import pt.inm.edenred.R
import pt.inm.edenred.extensions.addAfterTextChangedListener
import pt.inm.edenred.extensions.generateViewIdOldApi
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.invisible
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.manager.database.StringsManager

/**
 * Compound input field: a label with optional tooltip icon, an edit text, a bottom line, an error
 * text and an optional length counter. Label and bottom line take their look from the selected
 * state (focus or typing) and the activated state (error).
 */
open class CustomInputView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        const val WITHOUT_INPUT_TYPE = -1
        const val WITHOUT_MAX_LENGTH = -1

        private const val EMPTY = ""
        private const val HYPHEN = "-"
    }
    private var isEmpty = false
    /**
     * Read once when the view is built; in the layout editor the strings store is skipped and a
     * hyphen is used.
     */
    private val emptyFieldString = if (isInEditMode) HYPHEN else StringsManager.getString("input_field_empty")

    private val sNextGeneratedId = AtomicInteger(1)
    private var oldLabelColors: ColorStateList? = null
    private lateinit var errorColorStateList: ColorStateList
    /**
     * Stays -1 until setMaxLength gets a value above -1; the counter is shown only while this is
     * positive.
     */
    private var maxLength = -1
    private var errorColor: Int = 0
    private var errorLabelColor: Int = 0
    private var isCounterTextEnabled = false
    private var onErrorShowingListener: ((isShowingError: Boolean) -> Unit)? = null
    private var onTooltipClickListener:((View)->Unit)? = null

    /**
     * Order matters: the layout is inflated before attributes are applied, because every setter
     * reads the inflated child views.
     */
    init {
        createLayout(context)
        applyAttributes(context, attrs)

        errorColor = ContextCompat.getColor(context, R.color.colorCherryRed)
        errorLabelColor = ContextCompat.getColor(context, R.color.colorRed)
        customInputViewEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!customInputViewLabel.isActivated) {
                customInputViewLabel.isSelected = hasFocus
                customInputViewBottomLine.isSelected = hasFocus
            }
        }
        // The edit text starts unfocusable so it won't take focus on its own; the first touch
        // makes it focusable.
        customInputViewEditText.isFocusable = false
        customInputViewEditText.isFocusableInTouchMode = false
        customInputViewEditText.setOnTouchListener { _, _ ->
            onEditTextClicked()
        }
        customInputViewEditText.addAfterTextChangedListener {
            // Typing any character clears a shown error; clearing the field leaves the error as it
            // is.
            if (it?.isNotEmpty() == true)
                setError(null)

            setupCounterText()

            if (customInputViewEditText.isEnabled) {
                // Text set while disabled, such as the placeholder from disable(), does not select
                // the label.
                isEmpty = it.isNullOrEmpty()
                customInputViewLabel.isSelected = true
                customInputViewBottomLine.isSelected = true
            }
        }

        errorColorStateList = ColorStateList.valueOf(errorColor)

        // View.generateViewId() exists from API 17; older devices use the counter of this
        // instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            customInputViewEditText.id = View.generateViewId()
        } else {
            customInputViewEditText.id = generateViewIdOldApi(sNextGeneratedId)
        }

        customInputViewLabelTooltipIcon.setOnClickListener {
            onTooltipClickListener?.invoke(customInputViewLabelTooltipIcon)
        }

        addListeners()
    }

    open fun addListeners() {
        setupCounterText()
    }

    /**
     * With a max length of 20 and 7 characters typed, this shows "7/20". The counter is never
     * hidden again once it is shown.
     */
    private fun setupCounterText(){
        if (isCounterTextEnabled && maxLength > 0){
            customInputViwCounterText.visible()
            customInputViwCounterText.text = "${text.length}/${maxLength}"
        }
    }

    /**
     * On received click, prepares the current input view to be able to type the input
     */
    private fun onEditTextClicked(): Boolean {
        customInputViewEditText.isFocusable = true
        customInputViewEditText.isFocusableInTouchMode = true
        return false
    }

    open fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomInputView)

        try {
            setLabel(typedArray.getString(R.styleable.CustomInputView_cinv_label))
            setHint(typedArray.getString(R.styleable.CustomInputView_cinv_hint))
            setText(typedArray.getString(R.styleable.CustomInputView_cinv_text))
            setMaxLength(typedArray.getInt(R.styleable.CustomInputView_cinv_maxLength,
                    WITHOUT_MAX_LENGTH))
            seInputType(typedArray.getInt(R.styleable.CustomInputView_cinv_inputType,
                    WITHOUT_INPUT_TYPE))

            setTooltipIcon(typedArray.getResourceId(R.styleable.CustomInputView_cinv_tooltipImage, 0))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Sets a text for the current input view
     */
    open fun setText(text: String?) {
        // The flag is set before the early return, so enable() still sees an empty value passed
        // while disabled.
        isEmpty = text.isNullOrEmpty()

        // While disabled, empty input leaves the current text, placeholder included, in place.
        if (isEmpty && !customInputViewEditText.isEnabled) {
            return
        }

        customInputViewEditText.setText(text)
    }

    /**
     * Sets a input type for the current input view
     */
    fun seInputType(inputType: Int) {
        if (inputType != WITHOUT_INPUT_TYPE) {
            customInputViewEditText.inputType = inputType
        }
    }

    /**
     * Sets a max length for the current input view
     */
    fun setMaxLength(maxLength: Int) {
        // Zero passes the check and blocks all input; -1 and below keep the current filters. Any
        // filters set earlier are replaced.
        if (maxLength > WITHOUT_MAX_LENGTH) {
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(maxLength)
            customInputViewEditText.filters = filterArray
            this.maxLength = maxLength
        }
    }

    /**
     * Sets a label for the current input view
     */
    fun setLabel(label: String?) {
        customInputViewLabel.text = label
    }

    /**
     * Sets a hint to the current input view
     */
    fun setHint(hint: String?) {
        customInputViewEditText.hint = hint
    }

    /**
     * Sets a error text below the current input view edit text
     */
    fun setError(error: String?) {
        // Save label current colors in case of setting the error to the edit text
        if (oldLabelColors == null) {
            oldLabelColors = customInputViewLabel.textColors
        }

        if (error == null) {
            // because the label changes state to activated and not selected
            // it will not change color because it rely's on the selected/activated state
            // to check if need to apply a red tint
            customInputViewErrorText.gone()
            // A null tint brings back the default background tint of the edit text.
            applyBackgroundTintList(null)
            customInputViewLabel.setTextColor(oldLabelColors)
            customInputViewLabel.isActivated = false
            customInputViewBottomLine.isActivated = false
            onErrorShowingListener?.invoke(false)
        } else {
            customInputViewErrorText.visible()
            customInputViewErrorText.text = error
            applyBackgroundTintList(errorColorStateList)
            customInputViewLabel.setTextColor(errorLabelColor)
            customInputViewLabel.isActivated = true
            customInputViewBottomLine.isActivated = true
            onErrorShowingListener?.invoke(true)
        }
    }

    /**
     * Returns a reference for EditText widget inside this view
     */
    val editText: AppCompatEditText get() {
        return customInputViewEditText
    }

    /**
     * Returns a text present in EditText widget inside this view
     */
    open val text: String get() {
        return customInputViewEditText.text.toString()
    }

    /**
     * Removes every hyphen and parses the rest. "-12" gives 12, a blank field gives 0, and "1a"
     * throws NumberFormatException. This also covers the hyphen placeholder of a disabled field
     * when the strings store holds a hyphen.
     */
    val textInt: Int get() {
        val text = customInputViewEditText.text.toString()
        return if (text.isNotBlank()){
            text.replace(HYPHEN,EMPTY).toInt()
        }else{
            0
        }
    }

    /**
     * Sets a new color for the current background tint
     */
    fun applyBackgroundTintList(colorStateList: ColorStateList?) {
        ViewCompat.setBackgroundTintList(customInputViewEditText, colorStateList)
    }

    private fun createLayout(context: Context) {
        LayoutInflater.from(context)
                .inflate(
                        R.layout.custom_input_view,
                        this,
                        true
                )
    }

    /**
     * Read-only mode: the bottom line is hidden but still takes up space.
     */
    fun disable() {
        customInputViewEditText.isEnabled = false
        customInputViewBottomLine.invisible()
        customInputViewLabel.isSelected = false
        customInputViewBottomLine.isSelected = false

        // when empty and disabled (read-only) show placeholder char
        if (text.isEmpty()) {
            // Marks the text as a placeholder so enable() knows to clear it and keeps any real
            // text.
            isEmpty = true
            customInputViewEditText.setText(emptyFieldString)
        }
    }

    fun enable() {
        customInputViewEditText.isEnabled = true
        customInputViewBottomLine.visible()

        // when empty and disabled (read-only) clear placeholder char
        if (isEmpty) {
            // Clearing the text runs the after-text listener while already enabled, which selects
            // the label and bottom line.
            customInputViewEditText.setText(EMPTY)
            isEmpty = false
        }
    }

    val isInputEnabled: Boolean get() {
        return customInputViewEditText.isEnabled
    }

    val statusView: Boolean get() { return customInputViewEditText.isEnabled }

    fun requestInputFocus() {
        onEditTextClicked()
        requestFocus()
    }

    fun getInputEditText() : AppCompatEditText {
        return customInputViewEditText
    }

    fun addTextChangeListener(tv : TextWatcher){
        customInputViewEditText.addTextChangedListener(tv)
    }

    /**
     * Check whether a layout is currently showing a [setError] text.
     */
    val isShowingError: Boolean get() {
        // The error text is visible only between setError(non-null) and setError(null).
        return customInputViewErrorText.visibility == View.VISIBLE
    }

    /**
     * Set a listener to receive a callback whenever the input layout shows or hides a error text.
     */
    fun setOnErrorShowingListener(action: ((isShowingError: Boolean)->Unit)?) {
        onErrorShowingListener = action
    }

    /**
     * Set icon to tooltip
     */
    fun setTooltipIcon(iconResource: Int) {
        // A resource id of 0 means no icon, the same default used by applyAttributes.
        if (iconResource == 0) {
            customInputViewLabelTooltipIcon.gone()
        } else {
            customInputViewLabelTooltipIcon.visible()
            customInputViewLabelTooltipIcon.setImageResource(iconResource)
        }
    }

    /**
     *  Show default tooltip icon
     */
    fun showDefaultTooltipIcon() {
        customInputViewLabelTooltipIcon.visible()
    }

    /**
     * Handle custom tooltip on click
     */
    fun setOnTooltipClickListener(listener: ((View)->Unit)?) {
        onTooltipClickListener = listener
    }

    fun enableCounterText() {
        isCounterTextEnabled = true
        setupCounterText()
    }
}
