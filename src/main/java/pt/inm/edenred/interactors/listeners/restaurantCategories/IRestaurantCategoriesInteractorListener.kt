package pt.inm.edenred.interactors.listeners.restaurantCategories

import pt.inm.edenred.http.mygon.entities.response.restaurantCategories.RestaurantCategoriesResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the restaurant categories response, typically used to filter the restaurant lists.
 */
interface IRestaurantCategoriesInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the restaurant categories were received with success
     */
    fun onRequestRestaurantCategoriesSuccess(restaurantCategoriesResponseData: RestaurantCategoriesResponseData?)

}
