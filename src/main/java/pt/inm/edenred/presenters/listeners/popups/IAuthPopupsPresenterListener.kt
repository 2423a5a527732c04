/*
 * Callback contract for authenticated popups: it receives popups keyed by String and confirms the
 * apply-only-once and don't-show-again actions.
 */
package pt.inm.edenred.presenters.listeners.popups

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IAuthPopupsPresenterListener : IPresenterListener {
    fun onRequestAuthPopupSuccess(authPopupData: HashMap<String, PopupItem>)
    fun onApplyOnlyOnceSuccess()
    fun onApplyDontShowAgainSuccess()
}
