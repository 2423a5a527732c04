/*
 * Fetches the restaurant category list through the protected web requests and passes the response
 * on to the interactor listener. createWebRequests assigns the single lateinit request, and
 * requestRestaurantCategories then configures and sends it. Calling requestRestaurantCategories
 * before createWebRequests throws. Only the success callback is overridden here.
 */
package pt.inm.edenred.interactors.server.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.mygon.entities.response.restaurantCategories.RestaurantCategoriesResponseData
import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor
import pt.inm.edenred.interactors.listeners.restaurantCategories.IRestaurantCategoriesInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class RestaurantCategoriesServerInteractor : EdenredServerInteractor<IRestaurantCategoriesInteractorListener>(), IRestaurantCategoriesInteractor {

	companion object {
		/**
		 * Identifies the one request this interactor owns within its context group.
		 */
		private const val RESTAURANT_CATEGORIES_WEB_REQUEST_ID = 1;
	}

	//region -- WebRequests

	private lateinit var restaurantCategoriesWebRequest: EdenredWebRequest;

	//endregion

	//region -- WebRequests
	override fun createWebRequests(requestContextGroup: String) {
		// Must run before requestRestaurantCategories reads this lateinit property.
		restaurantCategoriesWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, RESTAURANT_CATEGORIES_WEB_REQUEST_ID);
	}

	//endregion

	//region -- IRestaurantCategoriesInteractor

	override fun requestRestaurantCategories(requestConfig: RequestConfig?) {
		// Applies the optional caller config to the request before it is sent.
		trySetRequestConfig(requestConfig, restaurantCategoriesWebRequest);
		// The response type comes from the mygon entities package, but the call goes through the
		// protected web requests. It returns nothing that is kept, so no retry registration
		// happens here, unlike the Mygon interactors.
		EdenredServerInteractor.webRequestsContainer.protectedWebRequests.getRestaurantCategories(this, restaurantCategoriesWebRequest, object : EdenredRequestListener<RestaurantCategoriesResponseData> {
			override fun onRequestSuccess(restaurantCategoriesResponseData: RestaurantCategoriesResponseData?) {
				// The response is nullable and is forwarded without a null check. The listener
				// must handle null, whereas the Mygon interactors drop a null response.
				interactorListener.onRequestRestaurantCategoriesSuccess(restaurantCategoriesResponseData);
			}
		});
	}

	//endregion

}
