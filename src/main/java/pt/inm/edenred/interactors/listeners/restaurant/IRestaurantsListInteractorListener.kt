package pt.inm.edenred.interactors.listeners.restaurant

import pt.inm.edenred.http.mygon.entities.response.shop.ShopsListResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Receives the shops list response as a whole, paging or filtering data included.
 */
interface IRestaurantsListInteractorListener: IInteractorListener {

    /**
     * Notifies the client that the shops list were received from the server with success.
     */
    fun onRequestRestaurantsListSuccess(shopsListResponseData: ShopsListResponseData)

}
