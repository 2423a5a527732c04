/*
 * Single no-argument callback signalling that a card favorite request succeeded.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardFavoritePresenterListener : IPresenterListener {
    open fun onRequestCardFavoriteSuccess()
}
