/*
 * Adds to IInteractorListener one callback that takes no arguments and returns nothing.
 */
package pt.inm.edenred.interactors.listeners.newPassword

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface INewPasswordInteractorListener : IInteractorListener {
    fun onRequestNewPasswordSuccess()
}
