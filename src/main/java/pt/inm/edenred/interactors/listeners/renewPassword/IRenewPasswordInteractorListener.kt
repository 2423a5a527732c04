package pt.inm.edenred.interactors.listeners.renewPassword

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * A success without payload; the client only learns that the change was accepted.
 */
interface IRenewPasswordInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the password was successfully changed
     */
    fun onRequestRenewPasswordSuccess()

}
