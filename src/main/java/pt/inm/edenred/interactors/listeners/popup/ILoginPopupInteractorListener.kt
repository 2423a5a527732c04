package pt.inm.edenred.interactors.listeners.popup

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the login popups keyed by a string, so each key maps to at most one popup item.
 */
interface ILoginPopupInteractorListener: IInteractorListener{
    /**
     * Notifies the client that the login popups were received with success
     */
    fun onRequestLoginPopupSuccess(loginPopupModel: HashMap<String, PopupItem>?)
}
