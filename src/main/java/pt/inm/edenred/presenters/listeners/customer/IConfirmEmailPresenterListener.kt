/*
 * Single no-argument callback signalling that the confirm-email request succeeded.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IConfirmEmailPresenterListener : IPresenterListener {
    open fun onRequestConfirmEmailSuccess()
}
