/*
 * Gives callers a static map image URL built from query parameters by the shared static-map web
 * requests, so no request object is created or sent and createWebRequests stays empty.
 */
package pt.inm.edenred.interactors.server.staticMap

import pt.inm.edenred.http.mapsApi.entities.StaticMapImageQueryStringParams
import pt.inm.edenred.interactors.interfaces.staticMap.IStaticMapInteractor
import pt.inm.edenred.interactors.listeners.staticMap.IStaticMapInteractorListener
import pt.inm.edenred.interactors.server.base.MapsApiServerInteractor

class StaticMapServerInteractor : MapsApiServerInteractor<IStaticMapInteractorListener>(), IStaticMapInteractor {

    override fun createWebRequests(requestContextGroup: String) {
        // No web requests needed; the image URL is built directly.
    }

    /**
     * The URL is returned at once rather than through a listener callback.
     */
    override fun getStaticMapImageUrl(queryParams: StaticMapImageQueryStringParams): String {
        return webRequestsContainer.staticMapWebRequests.getStaticMapImageUrl(queryParams)
    }
}
