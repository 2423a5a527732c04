/*
 * Single callback that receives a selected date as a java.util.Date.
 */
package pt.inm.edenred.interfaces

import java.util.Date

interface IDialogReceiveListener {
    fun onDateReceive(date: Date)
}
