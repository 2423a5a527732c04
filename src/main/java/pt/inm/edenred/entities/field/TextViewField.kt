/*
 * Exposes an optional TextView as an always-valid IField whose value is the view's current text,
 * and carries a title string alongside it.
 */
package pt.inm.edenred.entities.field

import android.widget.TextView
import pt.inm.edenred.interfaces.IField

open class TextViewField(textView: TextView? = null, val title: String): IField<TextView> {
    override fun setEnable(enable: Boolean) {

    }

    // region Interface Overrides
    override val view: TextView?
    override var errorMsg: String? = null
    override fun isValid(): Boolean {
        return true
    }
    override val value: String
        get() = view?.text?.toString().toString()
    // endregion

    // region Logic
    init {
        this.view = textView
    }
    // endregion
}
