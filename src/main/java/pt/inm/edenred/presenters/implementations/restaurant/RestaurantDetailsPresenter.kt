/*
 * Sends restaurant details and campaign requests for a single shop id from the view layer to the
 * interactor, and passes the results back to the presenter listener. The presenter acts as its own
 * interactor listener, so both success callbacks arrive here before they reach the view. Campaign
 * results pass through unchanged. Details results are changed in place first, keeping only the
 * characteristics whose ids CharacteristicMapping accepts.
 */
package pt.inm.edenred.presenters.implementations.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.response.shop.ShopCampaignsListResponseData
import pt.inm.edenred.http.mygon.entities.response.shop.ShopDetailsResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantDetailsInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantDetailsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.restaurant.IRestaurantDetailsPresenter
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantDetailsPresenterListener
import pt.inm.edenred.utils.CharacteristicMapping

class RestaurantDetailsPresenter(
    presenterListener: IRestaurantDetailsPresenterListener,
    requestContextGroup: String
) : BasePresenter<IRestaurantDetailsPresenterListener, IRestaurantDetailsInteractorListener, IRestaurantDetailsInteractor>(
    presenterListener, requestContextGroup
), IRestaurantDetailsPresenter,
    IRestaurantDetailsInteractorListener {

    /**
     * Returning this makes the presenter the interactor's listener, which is how the two success
     * callbacks below are reached.
     */
    override fun getInteractorListener(): RestaurantDetailsPresenter = this

    override fun requestRestaurantDetails(
        shopId: String,
        requestConfig: RequestConfig?
    ) {
        // shopId and the optional requestConfig are forwarded unchanged, and the result arrives
        // later through onRequestRestaurantDetailsSuccess.
        interactor.requestRestaurantDetails(shopId, requestConfig)
    }

    override fun requestRestaurantCampaigns(
        shopId: String,
        requestConfig: RequestConfig?
    ) {
        interactor.requestRestaurantCampaigns(shopId, requestConfig)
    }

    override fun onRequestRestaurantCampaignsSuccess(shopCampaignsListResponseData: ShopCampaignsListResponseData) {
        presenterListener.onRequestRestaurantCampaignsSuccess(shopCampaignsListResponseData)
    }

    override fun onRequestRestaurantDetailsSuccess(shopDetailsResponseData: ShopDetailsResponseData) {
        // Filtra características inválidas
        val filteredCharacteristics = shopDetailsResponseData.characteristicListView
            .characteristics
            ?.filter { CharacteristicMapping.isValidCharacteristic(it.characteristicId) }

        // A null characteristics list becomes an empty ArrayList, so this list is never null when
        // it reaches the listener. For example, ids 1, 2 and 3, with only 2 rejected, leave 1 and
        // 3. The same response object is changed rather than copied.
        shopDetailsResponseData.characteristicListView.characteristics = ArrayList(filteredCharacteristics ?: emptyList())

        // The listener is called only after the filtering, so the view never sees a rejected
        // characteristic.
        presenterListener.onRequestRestaurantDetailsSuccess(shopDetailsResponseData)
    }

    override fun injectDependencies(component: InteractorComponent) {
        // Hands this presenter to the interactor component for dependency injection.
        component.inject(this)
    }
}
