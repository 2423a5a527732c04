/*
 * Collects up to four PIN digits typed on a PinPadGridView and keeps the pad's indicator state in
 * step. In init, this object is handed to a PinPadStateViewManager as its
 * INumericKeyboardClickListener. Each digit added or removed is mirrored by a selector call with
 * the affected position, and a full value goes to the INumericKeyboardChangeListener.
 */
package pt.inm.edenred.interfaces

import pt.inm.edenred.manager.BaseManager
import pt.inm.edenred.manager.PinPadStateViewManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.PinPadGridView

/**
 * Implements logic for numeric keyboard
 *
 * Implemented interfaces:
 *  - [INumericKeyboardClickListener]
 */
class NumericKeyboardManager(screen: Screen, pinPadGridView: PinPadGridView, private val keyboardChangeListener: INumericKeyboardChangeListener) : BaseManager<Screen>(screen), INumericKeyboardClickListener {

    companion object {
        const val MAX_LENGTH = 4
    }


    /*************************************************************************************************\
     ******************************************** FIELDS *********************************************
     *************************************************************************************************/

    private val value = StringBuilder()
    private val pinPadStateViewManager : PinPadStateViewManager


    /*************************************************************************************************\
     ***************************************** INIT METHODS ******************************************
     *************************************************************************************************/

    init {
        pinPadStateViewManager = PinPadStateViewManager(screen, pinPadGridView, this)
    }


    /*************************************************************************************************\
     *************************** IMPLEMENTED INTERFACE's METHODS *************************************
     *************************************************************************************************/

    /*************************************************************************************************\
     ******************************** INumericKeyboardClickListener **********************************
     *************************************************************************************************/

    override fun clearLastDigit(): Boolean {
        if (value.isNotEmpty()) {
            // Position of the digit being removed: for example, value "123" gives index 2, which
            // is passed to selector with false.
            val index = value.length - 1
            value.deleteCharAt(index)
            pinPadStateViewManager.selector(index, false)
            return true
        }
        return false
    }

    override fun recoverPassword() {
        keyboardChangeListener.onRecoverPassword()
    }

    override fun clickNumber(number: String) {
        if (value.length < MAX_LENGTH) {
            value.append(number)
            // selector gets the index of the new digit, so the first digit is index 0.
            pinPadStateViewManager.selector(value.length - 1, true)
        }
        // Checked after the append, so the fourth digit triggers onCompleteValue at once, with
        // that digit as addedValue. A digit typed when the value is already full is dropped, yet
        // the callback fires again.
        if (value.length == MAX_LENGTH) {
            keyboardChangeListener.onCompleteValue(value.toString(), number)
        }
    }


    /*************************************************************************************************\
     ***************************************** PUBLIC METHODS ****************************************
     *************************************************************************************************/

    fun clearAllDigits() {
        // Loops until clearLastDigit reports an empty value, so each removed position gets its own
        // selector(index, false) call, from highest to 0.
        while (clearLastDigit()) {}
    }

}
