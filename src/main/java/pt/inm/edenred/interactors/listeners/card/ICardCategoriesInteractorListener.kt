package pt.inm.edenred.interactors.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Listener for the card categories request, delivered as an array.
 */
interface ICardCategoriesInteractorListener : IInteractorListener {

    /**
     * Reacts to a successful get card categories request
     *
     * @param   [cardCategories] The card categories retrieved
     */
    fun onRequestCardCategoriesSuccess(cardCategories: Array<CardCategoryResponseData>)

}
