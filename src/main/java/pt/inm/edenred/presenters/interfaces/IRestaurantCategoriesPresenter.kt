package pt.inm.edenred.presenters.interfaces

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor
import pt.inm.edenred.interactors.listeners.restaurantCategories.IRestaurantCategoriesInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.restaurantCategories.IRestaurantCategoriesPresenterListener

/**
 * Unlike the other presenters, requestConfig here is required, so callers must always supply one.
 */
interface IRestaurantCategoriesPresenter: IBasePresenter<IRestaurantCategoriesPresenterListener, IRestaurantCategoriesInteractorListener, IRestaurantCategoriesInteractor> {
    /**
     * Calls restaurant categories endpoint to retrieve the restaurant categories
     * @param requestConfig Config for the request response
     */
    fun requestRestaurantCategories(requestConfig: RequestConfig?)
}
