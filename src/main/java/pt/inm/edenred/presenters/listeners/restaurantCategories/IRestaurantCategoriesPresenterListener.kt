/*
 * Callback contract for restaurant categories; its success method takes nullable data, so
 * implementers must handle a success that carries none.
 */
package pt.inm.edenred.presenters.listeners.restaurantCategories

import pt.inm.edenred.http.mygon.entities.response.restaurantCategories.RestaurantCategoriesResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IRestaurantCategoriesPresenterListener : IPresenterListener {

    fun onRequestRestaurantCategoriesSuccess(restaurantCategoriesResponseData: RestaurantCategoriesResponseData?)

}
