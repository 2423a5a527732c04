/*
 * Callback contract signalling a successful renew-password request; no response data is passed.
 */
package pt.inm.edenred.presenters.listeners.renewPassword

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IRenewPasswordPresenterListener : IPresenterListener {
    fun onRequestRenewPasswordSuccess()
}
