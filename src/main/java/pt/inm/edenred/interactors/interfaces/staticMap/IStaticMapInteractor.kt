package pt.inm.edenred.interactors.interfaces.staticMap

import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.staticMap.IStaticMapInteractorListener

/**
 * Interactor that only builds a static map image URL from query parameters; the string is returned
 * directly rather than through the listener.
 */
interface IStaticMapInteractor : IBaseInteractor<IStaticMapInteractorListener> {

    /**
     * Builds the URL for a static map image with the exact specified characteristics
     *
     * @param   [queryParams]   The parameters to configure the request to the static maps API service
     *
     * @return  the URL with the exact specified map details
     */
    fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String
}
