/*
 * Adds one no-argument success callback for the renew-password resend to the inherited presenter
 * callbacks.
 */
package pt.inm.edenred.presenters.listeners.authenticate

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IResendRenewPasswordPresenterListener : IPresenterListener {
    open fun onResendRenewPasswordSuccess()
}
