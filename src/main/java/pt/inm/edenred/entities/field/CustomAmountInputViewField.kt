/*
 * Adapts a CustomAmountInput to the IField form contract: isValid() rejects a required field whose
 * text is empty by setting the stored required-field message, and otherwise returns validate(),
 * which subclasses override. errorMsg and errorMessage hold the same text, but only the errorMsg
 * setter also updates the view.
 */
package pt.inm.edenred.entities.field

import pt.inm.edenred.custom.CustomAmountInput
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager

/**
 * Wraps an amount input so forms can validate it; a required field fails while it is empty, then
 * validate() decides. errorMessage is shown on the input by controlVisibilityOfErrorMessage(true).
 */
open class CustomAmountInputViewField(
    view: CustomAmountInput,
    private val required: Boolean = true
) : IField<CustomAmountInput> {

    // region Interface Overrides
    override val view: CustomAmountInput = view

    val abstractView: CustomAmountInput
        get() = view

    var errorMessage: String? = null

    override var errorMsg: String?
        get() = errorMessage
        set(value) {
            errorMessage = value
            // Any non-null message, even an empty one, is shown on the input; null hides the error
            // instead.
            controlVisibilityOfErrorMessage(value != null)
        }

    override fun isValid(): Boolean {
        // Because this check comes first, validate() never runs for an empty required field.
        if (required && value.isEmpty()) {
            errorMsg = StringsManager.getString("required_field_error_message")
            return false
        }
        return validate()
    }

    override val value: String
        get() = view.text

    override fun setEnable(enable: Boolean) {
        view.setEnable(enable)
    }
    // endregion

    // region Logic
    open fun validate(): Boolean = true

    fun controlVisibilityOfErrorMessage(show: Boolean) {
        if (show) {
            view.setError(errorMessage)
        } else {
            view.hideError()
        }
    }
    // endregion
}
