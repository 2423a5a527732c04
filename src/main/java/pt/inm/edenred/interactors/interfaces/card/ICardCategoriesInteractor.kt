/*
 * Contract for requesting card categories and for building a product-type image string from a card
 * id.
 */
package pt.inm.edenred.interactors.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.card.ICardCategoriesInteractorListener

interface ICardCategoriesInteractor : IBaseInteractor<ICardCategoriesInteractorListener> {
    fun requestCardCategories(requestConfig: RequestConfig?)
    /**
     * Returns its String directly and takes no RequestConfig.
     */
    fun getCardProductTypeImage(cardId: String): String
}
