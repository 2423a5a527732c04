/*
 * Callback contract for the login popup; its empty default lets implementers ignore it, and the
 * popup map may be null.
 */
package pt.inm.edenred.presenters.listeners.popups

import java.util.HashMap

import pt.inm.edenred.entities.popups.PopupItem
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ILoginPopupPresenterListener : IPresenterListener {
    fun onRequestLoginPopupSuccess(loginPopupItemModel: HashMap<String, PopupItem>?) {}
}
