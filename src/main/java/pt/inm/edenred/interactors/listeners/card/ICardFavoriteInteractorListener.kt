package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for marking a card as favorite; success carries no data.
 */
interface ICardFavoriteInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful card favorite request
     */
    fun onRequestCardFavoriteSuccess()

}
