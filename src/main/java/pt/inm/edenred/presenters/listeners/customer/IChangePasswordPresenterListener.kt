/*
 * Single no-argument callback signalling that a password change succeeded.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IChangePasswordPresenterListener : IPresenterListener {
    open fun onChangePasswordSuccess()
}
