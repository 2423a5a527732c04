/*
 * Single no-argument callback signalling that removing an associated user succeeded.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardAssociatedUserPresenterListener : IPresenterListener {
    open fun onRemoveAssociatedUserSuccess()
}
