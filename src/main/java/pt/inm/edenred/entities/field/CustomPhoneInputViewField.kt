/*
 * Adapts a CustomPhoneInputView to the IField contract: value reads the view's phone number,
 * isValid checks it only when the field is required, and error messages are pushed straight to the
 * view. The init block assigns the view before anything else reads it. Next-focus handling picks
 * the focus call by the target's type.
 */
package pt.inm.edenred.entities.field

import android.view.View
import android.view.inputmethod.EditorInfo
import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.views.CustomInputView
import pt.inm.edenred.views.CustomPhoneInputView
import pt.inm.edenred.views.InputView

open class CustomPhoneInputViewField(view: CustomPhoneInputView, private val isRequired: Boolean = false, private val nextFocusView: View? = null): IField<CustomPhoneInputView> {
    // region Interface Overrides
    override val view: CustomPhoneInputView
    override var errorMsg: String? = null
        set(value) {
            view.setError(value)
        }

    override fun isValid(): Boolean {
        return when (isRequired) {
            // A required field passes only for a non-null, non-empty number, because a null result
            // compares unequal to true.
            true -> value?.isNotEmpty() == true
            false -> true
        }
    }

    override val value: String?
        get() = view.phoneNumber
    // endregion

    // region Logic
    init {
        this.view = view
        this.setNextButtonAction()
    }

    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId and EditorInfo.IME_MASK_ACTION == EditorInfo.IME_ACTION_NEXT) {
            this.tryRequestNextFocusView()
            return true
        }
        return false
    }

    private fun setNextButtonAction() {
    }

    /**
     * InputView and CustomInputView targets get their own requestInputFocus, any other view gets
     * plain requestFocus, and a null target does nothing.
     */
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

    }
    // endregion
}
