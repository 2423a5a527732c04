package pt.inm.edenred.interactors.listeners.savePassword

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * A success without payload; the client only learns that the password was stored.
 */
interface ISavePasswordInteractorListener: IInteractorListener {

    /**
     * Notifies the client that the password has been saved with success
     */
    fun onSavePasswordSuccess()

}
