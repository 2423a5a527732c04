/*
 * Adds to IInteractorListener one argument-free callback; no response data is passed on.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IConfirmEmailInteractorListener : IInteractorListener {
    fun onRequestConfirmEmailSuccess()
}
