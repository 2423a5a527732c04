/*
 * Sends a shop list query to the interactor. When results return, it builds an AddressView for
 * each shop from that shop's own flat location fields, then hands the whole response to the
 * presenter listener. The presenter is its own interactor listener, so the interactor's success
 * callback arrives here first.
 */
package pt.inm.edenred.presenters.implementations.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.http.mygon.entities.response.shop.AddressView
import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantsListInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.restaurant.IRestaurantsListPresenter
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantsListPresenterListener

class RestaurantsListPresenter(
    presenterListener: IRestaurantsListPresenterListener,
    requestContextGroup: String
) : BasePresenter<IRestaurantsListPresenterListener, IRestaurantsListInteractorListener, IRestaurantsListInteractor>(
    presenterListener,
    requestContextGroup
),
    IRestaurantsListPresenter,
    IRestaurantsListInteractorListener {

    /**
     * Returning this registers the presenter to receive the interactor's success callback.
     */
    override fun getInteractorListener(): RestaurantsListPresenter = this

    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }

    override fun requestRestaurantsList(
        queryStringArgs: ShopsListQueryStringArgs,
        requestConfig: RequestConfig?
    ) {
        // The query arguments and optional config are passed on unchanged.
        interactor.requestRestaurantsList(queryStringArgs, requestConfig)
    }

    override fun onRequestRestaurantsListSuccess(shopsListResponseData: ShopsListResponseData) {
        // If shops is null, no AddressView is built and the response is passed on as it was
        // received. Otherwise each shop gets a fresh AddressView that replaces any existing one.
        shopsListResponseData.shops?.forEach { t ->
            t.addressView = AddressView().apply {
                latitude = t.latitude
                longitude = t.longitude
                address1 = t.address1
                address2 = t.address2
                address2 = t.address2
                zipcode = t.zipcode
                // The view's county comes from the shop's countyName field.
                county = t.countyName
                district = t.district
                zone = t.zone
            }
        }

        // The listener is called only after every shop has its address view, so it sees the filled
        // data.
        presenterListener.onRequestRestaurantsListSuccess(shopsListResponseData)
    }
}
