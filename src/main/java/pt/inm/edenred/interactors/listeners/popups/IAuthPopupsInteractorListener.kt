package pt.inm.edenred.interactors.listeners.popups

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the auth popups keyed by a string and the results of the per-popup display choices.
 */
interface IAuthPopupsInteractorListener : IInteractorListener {
    /**
     * Notifies the client that the auth popups were received with success
     */
    fun onRequestAuthPopupsSuccess(authPopupData: HashMap<String, PopupItem>)

    /**
     * Notifies the client that the "don't show again" choice was successfully sent
     */
    fun onApplyDontShowAgainSuccess()

    /**
     * Notifies the client that the "only once" choice was successfully sent
     */
    fun onApplyOnlyOnceSuccess()
}
