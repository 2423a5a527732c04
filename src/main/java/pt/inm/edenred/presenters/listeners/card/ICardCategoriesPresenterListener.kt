/*
 * Success callback that delivers the card categories as an array of CardCategoryResponseData; it
 * has no default body, so implementers must define it.
 */
package pt.inm.edenred.presenters.listeners.card

import pt.inm.edenred.http.edenred.entities.response.cards.CardCategoryResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface ICardCategoriesPresenterListener : IPresenterListener {
    open fun onRequestCardCategoriesSuccess(cardCategories: Array<CardCategoryResponseData>)
}
