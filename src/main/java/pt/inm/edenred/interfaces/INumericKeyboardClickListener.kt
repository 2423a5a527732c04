/*
 * Input actions for a numeric keyboard: digit press, digit removal, password recovery.
 */
package pt.inm.edenred.interfaces

interface INumericKeyboardClickListener {

    fun clickNumber(number: String)

    fun clearLastDigit(): Boolean

    fun recoverPassword()
}
