package pt.inm.edenred.interactors.listeners.staticMap

import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Unlike the other listeners this returns a value synchronously: the URL is built from the given
 * params, not fetched.
 */
interface IStaticMapInteractorListener : IInteractorListener {

    /**
     * Gets a static map image URL with the desired query string params configuration
     * @param queryParams Contains the query string params needed to build the static map image URL
     */
    fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String

}
