/*
 * Wraps a text input layout and its edit text in a horizontal row, setting the label, password
 * mode, icon, input type and max length from XML attributes during construction. One internal text
 * watcher is attached when the layout is inflated. While the edit text is enabled, it forwards
 * changes to an optional external watcher and a lambda, and clears the error once the text differs
 * from what it was when the error appeared. disable() and enable() work as a pair: disable stores
 * the underline background, detaches the watcher and shows a placeholder for empty input, and
 * enable undoes all three. Focusability starts off unless requested, and a touch or
 * requestInputFocus turns it on.
 */
package pt.inm.edenred.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.concurrent.atomic.AtomicInteger

import pt.inm.edenred.R
import pt.inm.edenred.extensions.generateViewIdOldApi
import pt.inm.edenred.extensions.getStringText
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.webrequests.utils.DLog

/**
 * Input Changeable View
 *
 * @var afterTextChangedTextWatcher TextWatcher that receives the input's text changes while the input is enabled
 * @constructor to initialize the class
 */
open class InputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, startFocusable:Boolean = false) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the three TextWatcher callbacks forwarded by the internal watcher, and only while
     * the edit text is enabled.
     */
    var afterTextChangedTextWatcher: TextWatcher? = null

    /**
     * Invoked after afterTextChangedTextWatcher on each change made while enabled, and receives
     * the new text.
     */
    private var afterTextChangedAction: ((CharSequence?) -> Unit)? = null

    fun setAfterTextChangedAction(action: ((CharSequence?) -> Unit)?) {
        afterTextChangedAction = action
    }

    /**
     * Stored by the first disable() so enable() can put the underline back; while it is still
     * null, enable() leaves the background as it is.
     */
    var underLineBackGroundDrawable:Drawable? = null
    /**
     * True when the field shows the placeholder set by disable(), or when setInput received empty
     * input; enable() then resets the text to empty.
     */
    private var isEmpty = false

    /**
     * The single internal watcher; disable() detaches it and enable() reattaches it.
     */
    private var textWatcher:TextWatcher? = null

    /**
     * In the layout editor preview a literal dash is used instead of the stored string.
     */
    private val emptyFieldString = if(isInEditMode){"-"} else {
        StringsManager.getString("input_field_empty")
    }

    /**
     * Counter passed to generateViewIdOldApi on API levels below 17.
     */
    private val sNextGeneratedId = AtomicInteger(1)

    /**
     * Writing this forwards the value straight to the edit text's input type.
     */
    var inputType:Int = 1
        set(value) {
            inputEditText.inputType = value
        }

    /**
     * Writing this replaces all of the edit text's input filters with a single length filter of
     * the given size.
     */
    var maxLength:Int = WITHOUT_MAX_LENGTH
        set(value) {
            inputEditText.filters = arrayOf(InputFilter.LengthFilter(value))
        }

    /**
     * Text in the field at the moment an error was switched on; while the text still equals it,
     * edits do not clear the error.
     */
    private var insertedTextWhenErrorTriggered:String = ""

    /**
     * The layout must be inflated before attributes are applied, because every setter reaches the
     * edit text through findViewById.
     */
    init {
        this.createLayout(context)
        this.applyAttributes(context, attrs)

        // Outside the preview, the edit text cannot take focus unless startFocusable is true; the
        // first touch makes it focusable.
        if(isInEditMode.not()){
            this.inputEditText.isFocusable = startFocusable
            this.inputEditText.isFocusableInTouchMode = startFocusable
            // The listener returns false, so the touch still reaches the edit text after
            // focusability is turned on.
            inputEditText.setOnTouchListener { _, _ -> onEditTextClicked() }
        }
    }

    private fun createLayout(context: Context) {
        DLog.e("ERRO", "createLayout() this = $this")

        this.orientation = HORIZONTAL

        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // view; subclasses change the layout through inputLayoutRscId.
        LayoutInflater.from(context).inflate(inputLayoutRscId, this, true)

        // Runs after inflation because the watcher is attached to the inflated edit text.
        addListeners()
    }

    /**
     * An overriding layout must still contain inputItemTextInputLayout holding an edit text, since
     * every accessor looks it up by that id.
     */
    protected open val inputLayoutRscId: Int
        get() = R.layout.input_view_item

    // Found through its layout: the edit text trades its layout id for a unique one (applyAttributes).
    val inputEditText: TextInputEditText
        get() = findViewById<TextInputLayout>(R.id.inputItemTextInputLayout).editText as TextInputEditText

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.InputView)

        try {
            this.setLabel(attributes.getString(4))
            this.setIsPassword(attributes.getBoolean(3, false))
            this.setIconImageResource(attributes.getResourceId(1, 0))

            // WITHOUT_INPUT_TYPE marks a missing attribute and leaves the layout's own input type
            // in place; maxLength below follows the same rule with WITHOUT_MAX_LENGTH.
            val inputType = attributes.getInt(2, WITHOUT_INPUT_TYPE)
            if(inputType != WITHOUT_INPUT_TYPE){
                this.inputType = inputType
            }

            val maxLength = attributes.getInt(5, WITHOUT_MAX_LENGTH)
            if(maxLength != WITHOUT_MAX_LENGTH){
                this.maxLength = maxLength
            }

            // Gives the edit text a fresh id so that several InputViews on one screen do not share
            // the single id that comes from the layout.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.inputEditText.id = View.generateViewId()
            } else {
                this.inputEditText.id = generateViewIdOldApi(sNextGeneratedId)
            }

        } finally {
            // Recycled even if one of the setters throws.
            attributes.recycle()
        }
    }

    private fun setIconImageResource(iconIImageResource:Int){
        // Zero means no icon; any other resource is drawn on the left side of the edit text.
        if(iconIImageResource != 0) {
            inputEditText.setCompoundDrawablesWithIntrinsicBounds(iconIImageResource, 0, 0, 0)
        }
    }

    fun disable(){
        inputEditText.isEnabled = false
        // Only the first background is stored, because after one disable the background is null
        // and would overwrite the stored drawable.
        if(underLineBackGroundDrawable == null){
            underLineBackGroundDrawable = inputEditText.background
        }

        inputEditText.background = null
        // The watcher is detached before the placeholder is written, so the placeholder reaches no
        // callback.
        inputEditText.removeTextChangedListener(textWatcher)

        // Disabling an empty field shows the placeholder and sets isEmpty; a later enable() resets
        // the text to empty.
        if(input.isEmpty()){
            isEmpty = true
            inputEditText.setText(emptyFieldString)
        }
    }

    fun enable(){
        inputEditText.isEnabled = true
        if(underLineBackGroundDrawable != null){
            inputEditText.background = underLineBackGroundDrawable
        }

        // Cleared before the watcher is reattached, so removing the placeholder fires no
        // callbacks.
        if(isEmpty){
            inputEditText.setText("")
            isEmpty = false
        }

        // Removing before adding keeps the watcher registered exactly once, whether or not it was
        // attached.
        inputEditText.removeTextChangedListener(textWatcher)
        inputEditText.addTextChangedListener(textWatcher)
    }

    val inputItemTextInputEditText: TextInputEditText get() {
        return inputEditText
    }

    /**
     * True turns on the visibility toggle with a grey tint, sets a text-password input type and
     * blocks long press; false only turns the toggle off and leaves the input type unchanged.
     */
    fun setIsPassword(isPassword: Boolean) {
        if (isPassword) {
            inputEditText.isLongClickable = false
            this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).isPasswordVisibilityToggleEnabled = true
            val colorStateList = AppCompatResources.getColorStateList(this.context, R.color.colorGreyishRebranding)
            this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).setPasswordVisibilityToggleTintList(colorStateList)
            inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).isPasswordVisibilityToggleEnabled = false
        }

    }

    private fun addListeners() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if(inputEditText.isEnabled){
                    afterTextChangedTextWatcher?.beforeTextChanged(s, start, count, after)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(inputEditText.isEnabled){
                    afterTextChangedTextWatcher?.onTextChanged(s, start, before, count)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if(inputEditText.isEnabled){
                    // Any edit clears the shown error unless the text still equals the snapshot
                    // taken when the error was set; for example, with an error set on "12", typing
                    // "123" clears it.
                    if(insertedTextWhenErrorTriggered != s.toString()){
                        setErrorMsg(null)
                    }

                    afterTextChangedTextWatcher?.afterTextChanged(s)
                    afterTextChangedAction?.let { afterTextChangedAction ->
                        afterTextChangedAction.invoke(s)
                    }
                }
            }
        }
        inputEditText.addTextChangedListener(textWatcher)
    }

    fun setInput(input:String?) {
        // The flag is set even when nothing is written, so a later enable() clears whatever text
        // the disabled field still shows.
        isEmpty = (input == null || input.isEmpty())
        //Empty text is only set on the editText while it is enabled
        if(isEmpty.not() || inputEditText.isEnabled) {
            inputEditText.setText(input)
        }
    }

    /**
     * Shared by the touch listener and requestInputFocus; the edit text must be focusable before
     * it can receive focus.
     */
    private fun onEditTextClicked():Boolean {
        inputEditText.isFocusable = true
        inputEditText.isFocusableInTouchMode = true
        return false
    }

    fun setLabel(label: String?) {
        this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).hint = label
    }

    fun setErrorMsg(errorMsg: String?) {
        // Null or empty hides the error and clears the activated state. A message is applied only
        // when no error is already shown, so a second message sent while an error is visible keeps
        // the first one.
        if (errorMsg.isNullOrEmpty()) {
            this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).isErrorEnabled = false
            this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).error = null
            this.inputEditText.isActivated = false
        } else {
            if (!this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).isErrorEnabled) {
                this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).isErrorEnabled = true
                this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).error = errorMsg
                this.inputEditText.isActivated = true

                // The watcher compares later text against this snapshot to decide when to clear
                // the error.
                insertedTextWhenErrorTriggered = inputEditText.text.toString()
            }
        }
    }

    /**
     * Reads the message the layout shows; writing goes through setErrorMsg, so the same keep-first
     * rule applies.
     */
    var errorMsg: CharSequence?
        get() = this.findViewById<CustomTextInputLayout>(R.id.inputItemTextInputLayout).error
        set(value) = setErrorMsg(value?.toString())

    fun requestInputFocus() {
        this.onEditTextClicked()
        // Focus is requested on this view group, not directly on the edit text.
        this.requestFocus()
    }

    val input: String
        get() = inputEditText.getStringText()

    fun removeFocusFromInput() {
        // Reverses onEditTextClicked; the field becomes focusable again on touch or through
        // requestInputFocus.
        inputEditText.isFocusable = false

        inputEditText.isFocusableInTouchMode = false
    }

    fun clearInput() {
        // While enabled, this passes through the watcher like any other edit, so callbacks fire
        // and the error may clear.
        inputEditText.setText("")
    }
}
