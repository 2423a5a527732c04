/*
 * Form field over a view; only view and isValid lack defaults.
 */
package pt.inm.edenred.interfaces

import android.view.View

interface IField<out V : View> {

    val view: V?

    val value: String?
        get() = null

    var errorMsg: String?
        get() = null
        set(value) {}

    fun isValid(): Boolean

    fun setEnable(enable: Boolean) {}

}
