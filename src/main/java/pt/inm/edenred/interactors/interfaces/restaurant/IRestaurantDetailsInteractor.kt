package pt.inm.edenred.interactors.interfaces.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantDetailsInteractorListener

/**
 * Interactor for one restaurant; details and campaigns are separate requests sharing the same shop
 * identifier.
 */
interface IRestaurantDetailsInteractor : IBaseInteractor<IRestaurantDetailsInteractorListener> {
    /**
     * Start the request to retrieve the restaurant details
     *
     * @param [shopId] The identifier of the shop which is going to be requested
     * @param [requestConfig] Base request config
     */
    fun requestRestaurantDetails(shopId: String, requestConfig: RequestConfig?)

    /**
     * Start the request to retrieve the restaurant campaigns
     *
     * @param [shopId] The identifier of the shop which is going to be requested
     * @param [requestConfig] Base request config
     */
    fun requestRestaurantCampaigns(shopId: String, requestConfig: RequestConfig?)
}
