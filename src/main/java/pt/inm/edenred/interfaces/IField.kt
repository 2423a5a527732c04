package pt.inm.edenred.interfaces

import android.view.View

/**
 * A form field that exposes its view, value and validation state.
 */
interface IField<out V : View> {

    fun getView(): V

    fun getValue(): String

    fun getErrorMsg(): String

    fun isValid(): Boolean

    fun setErrorMsg(msg: String)

    fun setEnable(enable: Boolean)

}
