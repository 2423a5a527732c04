package pt.inm.edenred.interactors.listeners.popup

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * The success callback carries no data, so the image must be read from wherever the interactor
 * stores it.
 */
interface IPopupImageInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the popup image was received with success
     */
    fun onRequestPopupImageSuccess()

}
