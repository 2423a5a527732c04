package pt.inm.edenred.interactors.listeners.validatePin

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * A success without payload; a wrong pin is reported through the failure path.
 */
interface IValidatePinInteractorListener: IInteractorListener{

    /**
     * Notifies the client that the validation was successful
     */
    fun onValidatePinSuccess()

}
