/*
 * Stands in for the restaurants list interactor. requestRestaurantsList ignores its query
 * arguments and, via executeWithDelay, passes the listener a fixed ShopsListResponseData built by
 * getRestaurantsList.
 */
package pt.inm.edenred.interactors.mocks.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.ShopResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantsListInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class RestaurantsListMockInteractor: MockInteractor<IRestaurantsListInteractorListener>(), IRestaurantsListInteractor {

    override fun requestRestaurantsList(queryStringArgs: ShopsListQueryStringArgs, requestConfig: RequestConfig?) {
        // getRestaurantsList is called inside the block, so a new response object is created each
        // time the callback runs rather than being shared between calls.
        executeWithDelay( {
            interactorListener.onRequestRestaurantsListSuccess(getRestaurantsList())
        }, requestConfig = requestConfig)
    }

    private fun getRestaurantsList(): ShopsListResponseData {
        // Holds one ShopResponseData: shop id 1 in category 1 and subcategory 2, latitude 0.2,
        // empty address lines and null district, zone, zipcode and image. The second constructor
        // argument is 3.
        return ShopsListResponseData(
            arrayOf(
                ShopResponseData(
                    shopId = 1,
                    shopName = "Loja 1",
                    address1 = "",
                    address2 = "",
                    countyName = "Portugal",
                    district = null,
                    zone = null,
                    zipcode = null,
                    shopImage = null,
                    latitude = 0.2,
                    categoryId = 1,
                    subcategoryId = 2
                )
            ),
            3
        )
    }
}
