package pt.inm.edenred.interactors.interfaces.restaurantCategories

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.restaurantCategories.IRestaurantCategoriesInteractorListener

/**
 * Interactor for restaurant categories; the request takes only the config, and results go to the
 * listener.
 */
interface IRestaurantCategoriesInteractor : IBaseInteractor<IRestaurantCategoriesInteractorListener> {

    /**
     * Start the request to retrieve the restaurant categories
     *
     * @param [requestConfig] Base request config
     */
    fun requestRestaurantCategories(requestConfig: RequestConfig?)
}
