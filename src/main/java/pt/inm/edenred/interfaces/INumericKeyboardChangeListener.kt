/*
 * Callbacks for a numeric keyboard: complete value, initial value, password recovery.
 */
package pt.inm.edenred.interfaces

interface INumericKeyboardChangeListener {

    fun onCompleteValue(value: String, addedValue: String?)

    fun onInitWithValue(value: String)

    fun onRecoverPassword()

}
