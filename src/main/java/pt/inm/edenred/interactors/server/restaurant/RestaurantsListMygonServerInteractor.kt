/*
 * Fetches a list of shops from the Mygon shop web requests, using caller-given query arguments,
 * and forwards a non-null result to the listener. createWebRequests builds the lateinit request.
 * requestRestaurantsList then applies the config, sends the request, and registers the returned
 * builder through addRequestToRetryList.
 */
package pt.inm.edenred.interactors.server.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.callbacks.MygonRequestListener
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantsListInteractorListener
import pt.inm.edenred.interactors.server.base.MygonServerInteractor

class RestaurantsListMygonServerInteractor : MygonServerInteractor<IRestaurantsListInteractorListener>(), IRestaurantsListInteractor {

	companion object {
		/**
		 * The only request ID this interactor uses within its context group.
		 */
		private const val GET_RESTAURANTS_LIST_REQUEST_ID = 1;
	}

	//region -- WebRequests

	private lateinit var requestRestaurantsWebRequest: MygonWebRequest;

	//endregion

	//region -- Methods

	override fun createWebRequests(requestContextGroup: String) {
		// Must run before requestRestaurantsList, or that method's use of the property throws.
		requestRestaurantsWebRequest = MygonWebRequest(webRequestContext, requestContextGroup, GET_RESTAURANTS_LIST_REQUEST_ID);
	}

	//endregion

	//region -- IRestaurantsListInteractor

	override fun requestRestaurantsList(queryStringArgs: ShopsListQueryStringArgs, requestConfig: RequestConfig?) {
		// An optional config is applied before each send, so per-call settings take effect.
		trySetRequestConfig(requestConfig, requestRestaurantsWebRequest);
		// queryStringArgs are passed through unchanged. Any filtering or paging in them is decided
		// by the caller.
		val builder = MygonServerInteractor.webRequestsContainer.shopWebRequests.requestShopsList(this, requestRestaurantsWebRequest, queryStringArgs, object : MygonRequestListener<ShopsListResponseData> {
			override fun onRequestSuccess(shopsListResponseData: ShopsListResponseData?) {
				// A null list response is ignored, so the listener sees only a non-null result.
				if (shopsListResponseData != null)
					interactorListener.onRequestRestaurantsListSuccess(shopsListResponseData);
			}
		});
		// Stores the builder with its request after the send, as the restaurant details interactor
		// does.
		addRequestToRetryList(requestRestaurantsWebRequest, builder);
	}

	//endregion

}
