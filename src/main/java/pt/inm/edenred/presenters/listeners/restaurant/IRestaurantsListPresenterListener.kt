/*
 * Callback contract through which a restaurant list view receives a successfully loaded list of
 * shops.
 */
package pt.inm.edenred.presenters.listeners.restaurant

import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IRestaurantsListPresenterListener : IPresenterListener {

    fun onRequestRestaurantsListSuccess(shopsListResponseData: ShopsListResponseData)

}
