package pt.inm.edenred.presenters.interfaces.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantDetailsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantDetailsPresenterListener

/**
 * Presenter for one restaurant, addressed by its shop id. Details and campaigns are separate
 * requests, so either can be called without the other and each keeps its own request config.
 */
interface IRestaurantDetailsPresenter : IBasePresenter<IRestaurantDetailsPresenterListener, IRestaurantDetailsInteractorListener, IRestaurantDetailsInteractor> {

    /**
     * Method responsible for requesting the restaurant details.
     * @param shopId - required id of the shop.
     * @param requestConfig - optional request config params.
     */
    fun requestRestaurantDetails(shopId: String, requestConfig: RequestConfig? = null)

    /**
     * Method responsible for requesting the restaurant campaigns.
     * @param shopId - required id of the shop.
     * @param requestConfig - optional request config params.
     */
    fun requestRestaurantCampaigns(shopId: String, requestConfig: RequestConfig? = null)
}
