/*
 * Satisfies IRestaurantDetailsInteractor with two empty methods, so neither details nor campaigns
 * requests ever reach interactorListener.
 */
package pt.inm.edenred.interactors.mocks.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantDetailsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

// No mock responses are delivered for these requests
class RestaurantDetailsMockInteractor: MockInteractor<IRestaurantDetailsInteractorListener>(), IRestaurantDetailsInteractor {
    /**
     * shopId and requestConfig are ignored, and no callback follows.
     */
    override fun requestRestaurantDetails(shopId: String, requestConfig: RequestConfig?) {
    }

    /**
     * As with the details request, the listener hears nothing back.
     */
    override fun requestRestaurantCampaigns(shopId: String, requestConfig: RequestConfig?) {
    }
}
