/*
 * Adds one argument-free success callback to IInteractorListener's loader, view and error
 * callbacks.
 */
package pt.inm.edenred.interactors.listeners.authenticate

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IResendRenewPasswordInteractorListener : IInteractorListener {
    fun onResendRenewPasswordSuccess()
}
