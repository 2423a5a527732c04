/*
 * Callback contract signalling that a new-password request succeeded, without any returned data.
 */
package pt.inm.edenred.presenters.listeners.newPassword

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface INewPasswordPresenterListener : IPresenterListener {
    fun onRequestNewPasswordSuccess()
}
