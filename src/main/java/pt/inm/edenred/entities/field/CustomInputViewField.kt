/*
 * Adapts a CustomInputView to the IField form contract: isValid() fails empty text only for a
 * field that is required and not optional, and otherwise trusts whatever error the view is already
 * showing. When a focus target is given, init sets the keyboard action to NEXT and routes that
 * action to the target's own focus method.
 */
package pt.inm.edenred.entities.field

import android.view.View
import android.view.inputmethod.EditorInfo
import pt.inm.edenred.custom.CustomAmountInput
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.InputView

/**
 * Wraps a custom input so forms can validate it; a required field fails while its text is empty,
 * and the NEXT action moves the focus to otherView when one is given.
 */
open class CustomInputViewField(
    view: CustomInputView,
    private val dataRequired: Boolean = true,
    private val otherView: View? = null,
    private val isOptional: Boolean = false
) : IField<CustomInputView> {

    /**
     * Keeps the field required and not optional, only adding the focus target.
     */
    constructor(view: CustomInputView, otherView: View?) : this(view, true, otherView)

    // region Interface Overrides
    override val view: CustomInputView = view

    override var errorMsg: String? = null
        set(value) {
            field = value
            view.setError(value)
        }

    override fun isValid(): Boolean {
        return if (dataRequired && !isOptional && value.isEmpty()) {
            this.errorMsg = StringsManager.getString("required_field_error_message")
            // An error still shown on the view, for instance one set earlier through errorMsg,
            // keeps the field invalid here.
            false
        } else !view.isShowingError
    }

    override val value: String
        get() = view.text

    override fun setEnable(enable: Boolean) {
        if (enable) {
            view.enable()
        } else {
            view.disable()
        }
    }
    // endregion

    // region Logic
    init {
        if (otherView != null) {
            val editText = view.editText
            editText.imeOptions = EditorInfo.IME_ACTION_NEXT
            editText.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }
        }
    }

    private fun onEditorAction(actionId: Int): Boolean {
        // Masking drops the IME flag bits so only the action part is compared with NEXT.
        if (actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_NEXT) {
            when (otherView) {
                is InputView -> otherView.requestInputFocus()
                is CustomInputView -> otherView.requestInputFocus()
                is CustomAmountInput -> otherView.requestInputFocus()
                else -> otherView?.requestFocus()
            }
            // True consumes NEXT; every other action returns false and keeps its default handling.
            return true
        }
        return false
    }
    // endregion
}
