/*
 * Adds to IInteractorListener one callback that takes no arguments and carries no data.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IChangePasswordInteractorListener : IInteractorListener {
    fun onChangePasswordSuccess()
}
