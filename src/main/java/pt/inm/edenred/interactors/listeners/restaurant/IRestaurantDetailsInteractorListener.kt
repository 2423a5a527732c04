package pt.inm.edenred.interactors.listeners.restaurant

import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Details and campaigns arrive through separate callbacks, so a client may receive them in either
 * order or only one of them.
 */
interface IRestaurantDetailsInteractorListener : IInteractorListener {

    /**
     * Notifies the client that a particular restaurant's details were loaded successfully
     */
    fun onRequestRestaurantDetailsSuccess(shopDetailsResponseData: ShopDetailsResponseData)

    /**
     * Notifies the client that a particular restaurant's campaigns were loaded successfully
     */
    fun onRequestRestaurantCampaignsSuccess(shopCampaignsListResponseData: ShopCampaignsListResponseData)

}
