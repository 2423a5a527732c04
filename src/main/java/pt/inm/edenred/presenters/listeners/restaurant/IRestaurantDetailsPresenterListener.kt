/*
 * Callback contract through which a restaurant details view receives results, with separate
 * success methods for a shop's details and for its campaign list.
 */
package pt.inm.edenred.presenters.listeners.restaurant

import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IRestaurantDetailsPresenterListener: IPresenterListener {

    fun onRequestRestaurantDetailsSuccess(shopDetailsResponseData:ShopDetailsResponseData)

    fun onRequestRestaurantCampaignsSuccess(shopCampaignsListResponseData: ShopCampaignsListResponseData)
}
