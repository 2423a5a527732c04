/*
 * Binds an InputView to the IField contract and, when a next view is given, wires the keyboard's
 * Next action to move focus there. The init block assigns the view before configuring its edit
 * text. Validation combines a required-empty check with any error the view already holds.
 */
package pt.inm.edenred.entities.field

import android.view.View
import android.view.inputmethod.EditorInfo
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.InputView

open class InputViewField(view: InputView, private val isRequired: Boolean = false, private val nextFocusView: View? = null): IField<InputView> {
    // region Interface Overrides
    override var errorMsg: String? = null
        set(value) {
            view.setErrorMsg(value)
        }

    override fun isValid(): Boolean {
        return if (isRequired && view.input.isEmpty()) {
            this.errorMsg = StringsManager.getString("required_field_error_message")
            false
        } else view.errorMsg == null
    }

    override val value: String
        get() = view.input
    // endregion

    // region Logic
    override val view: InputView
    init {
        this.view = view
        this.setNextButtonAction()
    }

    private fun onEditorAction(actionId: Int): Boolean {
        // The mask keeps only the action bits, so an actionId of 5 (IME_ACTION_NEXT) matches and
        // the event is consumed; returning false lets default handling run.
        if (actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_NEXT) {
            this.tryRequestNextFocusView()
            return true
        }
        return false
    }

    private fun setNextButtonAction() {
        // Without a next view the edit text keeps its current IME options and gets no listener.
        if (nextFocusView != null) {
            var inputEditText = view.inputEditText
            inputEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            inputEditText.setOnEditorActionListener { v, actionId, event -> onEditorAction(actionId) }
        }
    }

    private fun tryRequestNextFocusView() {
        if (nextFocusView is InputView) {
            nextFocusView.requestInputFocus()
        } else if (nextFocusView is CustomInputView) {
            nextFocusView.requestInputFocus()
        } else {
            nextFocusView?.requestFocus()
        }
    }

    override fun setEnable(enable: Boolean) {
        if (enable) {
            view.enable()
        } else {
            view.disable()
        }
    }
    // endregion
}
