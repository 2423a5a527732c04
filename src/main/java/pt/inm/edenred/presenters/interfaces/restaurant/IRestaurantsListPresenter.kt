package pt.inm.edenred.presenters.interfaces.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.interactors.interfaces.restaurant.IRestaurantsListInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantsListInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.restaurant.IRestaurantsListPresenterListener

/**
 * Presenter for the restaurants list. Unlike the other presenters here, the request config has no
 * null default, so every caller has to pass one along with the query arguments.
 */
interface IRestaurantsListPresenter : IBasePresenter<IRestaurantsListPresenterListener, IRestaurantsListInteractorListener, IRestaurantsListInteractor> {

    /**
     * Method responsible for requesting the restaurants list.
     * @param queryStringArgs - required query string args of the request.
     * @param requestConfig - required request config params.
     */
    fun requestRestaurantsList(queryStringArgs: ShopsListQueryStringArgs, requestConfig: RequestConfig?)
}
