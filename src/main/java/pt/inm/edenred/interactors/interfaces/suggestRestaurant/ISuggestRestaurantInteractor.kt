/*
 * Declares the suggestion contract, typed through IBaseInteractor to
 * ISuggestRestaurantInteractorListener; both calls take the same SuggestRestaurantRequestData and
 * a RequestConfig that may be null.
 */
package pt.inm.edenred.interactors.interfaces.suggestRestaurant

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.SuggestRestaurantRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.suggestRestaurant.ISuggestRestaurantInteractorListener

interface ISuggestRestaurantInteractor : IBaseInteractor<ISuggestRestaurantInteractorListener> {

    /**
     * Takes the same inputs as suggestRestaurant; only the operation differs.
     */
    fun suggestEmail(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?)

    fun suggestRestaurant(suggestRestaurantRequestData: SuggestRestaurantRequestData, requestConfig: RequestConfig?)
}
