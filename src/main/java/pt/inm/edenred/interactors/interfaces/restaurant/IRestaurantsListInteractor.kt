package pt.inm.edenred.interactors.interfaces.restaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mygon.entities.request.ShopsListQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.restaurant.IRestaurantsListInteractorListener

/**
 * Interactor for the restaurants list; filtering and paging come from the query string arguments
 * rather than separate parameters.
 */
interface IRestaurantsListInteractor : IBaseInteractor<IRestaurantsListInteractorListener> {

    /**
     * Start the request to retrieve the restaurants list
     *
     * @param [queryStringArgs] The argument of the query string parameters which will be used in the request
     * @param [requestConfig] Base request config
     */
    fun requestRestaurantsList(queryStringArgs: ShopsListQueryStringArgs, requestConfig: RequestConfig?)
}
