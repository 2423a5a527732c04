/*
 * Passes a request for the restaurant category list to the interactor and relays the success
 * result to the presenter listener without change. That result may be null. Acting as its own
 * interactor listener lets the callback return to this presenter.
 */
package pt.inm.edenred.presenters.implementations.restaurantCategories

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.response.restaurantCategories.RestaurantCategoriesResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.restaurantCategories.IRestaurantCategoriesInteractor
import pt.inm.edenred.interactors.listeners.restaurantCategories.IRestaurantCategoriesInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.IRestaurantCategoriesPresenter
import pt.inm.edenred.presenters.listeners.restaurantCategories.IRestaurantCategoriesPresenterListener

class RestaurantCategoriesPresenter(
    presenterListener: IRestaurantCategoriesPresenterListener,
    requestContextGroup: String
) : BasePresenter<IRestaurantCategoriesPresenterListener, IRestaurantCategoriesInteractorListener, IRestaurantCategoriesInteractor>(
    presenterListener, requestContextGroup
), IRestaurantCategoriesPresenter,
    IRestaurantCategoriesInteractorListener {

    /**
     * Returning this registers the presenter as the interactor's listener.
     */
    override fun getInteractorListener(): RestaurantCategoriesPresenter = this

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun requestRestaurantCategories(requestConfig: RequestConfig?) {
        // Only the optional request config is passed, because this request takes no other
        // arguments.
        interactor.requestRestaurantCategories(requestConfig)
    }

    override fun onRequestRestaurantCategoriesSuccess(
        restaurantCategoriesResponseData: RestaurantCategoriesResponseData?
    ) {
        // A null response is forwarded as null, so any null check falls to the listener.
        presenterListener.onRequestRestaurantCategoriesSuccess(restaurantCategoriesResponseData)
    }
}
