/*
 * Callback contract signalling a successful logout; the success carries no data.
 */
package pt.inm.edenred.presenters.listeners.logout

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ILogoutPresenterListener : IPresenterListener {
    fun onRequestLogoutSuccess()
}
