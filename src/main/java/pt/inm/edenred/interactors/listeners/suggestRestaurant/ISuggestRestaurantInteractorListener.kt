package pt.inm.edenred.interactors.listeners.suggestRestaurant

import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Both callbacks pass the header of the last response, so the client can read server status fields
 * on success.
 */
interface ISuggestRestaurantInteractorListener : IInteractorListener {

    /**
     * Notifies the client that a suggest restaurant request was successful
     */
    @Deprecated(message = "not used")
    fun onSuggestRestaurantSuccess(lastHeaderResponseData: EdenredHeaderResponseData?)

    /**
     * Notifies the client that a suggest email request was successful
     */
    fun onSuggestEmailSuccess(lastHeaderResponseData: EdenredHeaderResponseData?)

}
