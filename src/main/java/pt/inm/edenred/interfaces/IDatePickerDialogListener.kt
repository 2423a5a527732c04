/*
 * Callback receiving a picked Calendar date with its response key and extras.
 */
package pt.inm.edenred.interfaces

import android.os.Bundle

import java.util.Calendar

interface IDatePickerDialogListener {
    fun onDateReceive(date: Calendar, responseKey: String, extra: Bundle)
}
