/*
 * Wraps an InformationView as an IField, reading its input text as the value and forwarding errors
 * and enabled state to the view.
 */
package pt.inm.edenred.entities.field

import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.InformationView

open class InformationViewField(view: InformationView, private val isRequired: Boolean = false): IField<InformationView> {
    override fun setEnable(enable: Boolean) {
        if (enable) {
            view.enable()
        } else {
            view.disable()
        }
    }

    // region Interface Overrides
    override val view: InformationView
    override var errorMsg: String? = null
        set(value) {
            view.setErrorMsg(value)
        }

    override fun isValid(): Boolean {
        // Validation has a side effect: a required field with empty input puts the localized
        // required message on the view before returning false, while any other case returns true
        // without clearing an earlier error.
        return if (isRequired && view.input.isEmpty()) {
            this.errorMsg = StringsManager.getString("required_field_error_message")
            false
        } else {
            true
        }
    }

    override val value: String?
        get() = view.input
    // endregion

    // region Logic
    init {
        this.view = view
    }
    // endregion
}
