/*
 * Loads one shop's details and its campaign list from the Mygon shop web requests and passes each
 * non-null result to the matching listener method. createWebRequests must run first, because it
 * builds both lateinit requests. Each public method applies the optional config, starts the
 * request, and then passes the returned builder to addRequestToRetryList. The two requests are
 * independent: either can be called alone or in any order.
 */
package pt.inm.edenred.interactors.server.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.callbacks.MygonRequestListener
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantDetailsInteractorListener
import pt.inm.edenred.interactors.server.base.MygonServerInteractor

class RestaurantDetailsMygonServerInteractor : MygonServerInteractor<IRestaurantDetailsInteractorListener>(), IRestaurantDetailsInteractor {

	companion object {
		/**
		 * IDs 1 and 2 keep the details and campaigns requests apart within the same context group.
		 */
		private const val GET_RESTAURANT_DETAILS_REQUEST_ID = 1;
		private const val GET_RESTAURANT_CAMPAIGNS_REQUEST_ID = 2;
	}

	//region -- WebRequests

	private lateinit var requestRestaurantDetailsWebRequest: MygonWebRequest;
	/**
	 * Kept separate from the details request, so each has its own config and retry entry.
	 */
	private lateinit var requestRestaurantCampaignsWebRequest: MygonWebRequest;

	//endregion

	//region -- WebRequest methods

	override fun createWebRequests(requestContextGroup: String) {
		// Built from webRequestContext with ID 1.
		requestRestaurantDetailsWebRequest = MygonWebRequest(webRequestContext, requestContextGroup, GET_RESTAURANT_DETAILS_REQUEST_ID);
		// Built from requestContext with ID 2.
		requestRestaurantCampaignsWebRequest = MygonWebRequest(requestContext, requestContextGroup, GET_RESTAURANT_CAMPAIGNS_REQUEST_ID)
	}

	//endregion

	//region -- IRestaurantDetailsInteractor

	override fun requestRestaurantDetails(shopId: String, requestConfig: RequestConfig?) {
		// The config is set before the send, so it applies to this details call.
		trySetRequestConfig(requestConfig, requestRestaurantDetailsWebRequest);
		// The builder that the send returns is kept for the retry registration below.
		val builder = MygonServerInteractor.webRequestsContainer.shopWebRequests.requestShopDetails(this, requestRestaurantDetailsWebRequest, shopId, object : MygonRequestListener<ShopDetailsResponseData> {
			override fun onRequestSuccess(shopDetailsResponseData: ShopDetailsResponseData?) {
				// A null body is dropped silently, so the listener is told nothing for that
				// response.
				if (shopDetailsResponseData != null)
					interactorListener.onRequestRestaurantDetailsSuccess(shopDetailsResponseData);
			}
		});
		// Runs after the send, with the same request object that carries the config set above.
		addRequestToRetryList(requestRestaurantDetailsWebRequest, builder);
	}

	/**
	 * Mirrors requestRestaurantDetails but uses the campaigns request, its ID 2, and the
	 * campaigns-list endpoint for the same shopId.
	 */
	override fun requestRestaurantCampaigns(shopId: String, requestConfig: RequestConfig?) {
		trySetRequestConfig(requestConfig, requestRestaurantCampaignsWebRequest);
		val builder = MygonServerInteractor.webRequestsContainer.shopWebRequests.requestCampaignsList(this, requestRestaurantCampaignsWebRequest, shopId, object : MygonRequestListener<ShopCampaignsListResponseData> {
			override fun onRequestSuccess(shopCampaignResponseData: ShopCampaignsListResponseData?) {
				if (shopCampaignResponseData != null)
					interactorListener.onRequestRestaurantCampaignsSuccess(shopCampaignResponseData);
			}
		});
		// Stores the campaigns builder under its own request, separate from the details entry.
		addRequestToRetryList(requestRestaurantCampaignsWebRequest, builder);
	}

	//endregion

}
