/*
 * Wraps a DropDownView as an IField that takes its value from the view, always validates, and maps
 * setEnable onto the view's enable and disable calls.
 */
package pt.inm.edenred.entities.field

import pt.inm.edenred.interfaces.IField
import pt.inm.edenred.views.DropDownView

open class DropDownViewField(view: DropDownView): IField<DropDownView> {
    // region Interface Overrides
    override val view: DropDownView
    override var errorMsg: String? = null
        set(value) {
            // Only non-null messages reach the view, so assigning null leaves the view's error as
            // it was.
            if (value != null) {
                view.setErrorMsg(value)
            }
        }

    override fun isValid(): Boolean {
        return true
    }

    override val value: String?
        get() = view.value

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
        this.view = view
    }
    // endregion
}
