/*
 * Adds to IInteractorListener one argument-free callback carrying no response data.
 */
package pt.inm.edenred.interactors.listeners.logout

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface ILogoutInteractorListener : IInteractorListener {
    fun onRequestLogoutSuccess()
}
