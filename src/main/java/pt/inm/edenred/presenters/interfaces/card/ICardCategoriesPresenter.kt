/*
 * Presenter contract for requesting card categories and mapping a product-type id to an image
 * string, via IBasePresenter's listener, interactor-listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardCategoriesInteractor
import pt.inm.edenred.interactors.listeners.card.ICardCategoriesInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.card.ICardCategoriesPresenterListener

interface ICardCategoriesPresenter : IBasePresenter<ICardCategoriesPresenterListener, ICardCategoriesInteractorListener, ICardCategoriesInteractor> {

    fun requestCardCategories(requestConfig: RequestConfig? = null)

    /**
     * Returns a non-null String, so an unknown id must still yield a value.
     */
    fun getCardProductTypeImage(id : String): String

}
