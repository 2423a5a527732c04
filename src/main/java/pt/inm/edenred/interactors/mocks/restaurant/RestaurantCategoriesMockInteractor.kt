/*
 * Satisfies IRestaurantCategoriesInteractor with an empty request method that never calls
 * executeWithDelay or interactorListener, so an attached listener gets neither a success nor an
 * error callback and requestConfig goes unused.
 */
package pt.inm.edenred.interactors.mocks.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor
import pt.inm.edenred.interactors.listeners.restaurantCategories.IRestaurantCategoriesInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class RestaurantCategoriesMockInteractor: MockInteractor<IRestaurantCategoriesInteractorListener>(), IRestaurantCategoriesInteractor {
    // No mock response is delivered for this request
    override fun requestRestaurantCategories(requestConfig: RequestConfig?) {
    }
}
