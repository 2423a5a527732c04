/*
 * Receives the formatted amount after each edit that the watcher reformats.
 */
package pt.inm.edenred.custom

interface ICustomAmountInputChanged{
    fun onAfterAmountChanged(amount: String)
}
