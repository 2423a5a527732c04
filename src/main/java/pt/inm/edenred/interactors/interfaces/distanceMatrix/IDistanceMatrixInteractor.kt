package pt.inm.edenred.interactors.interfaces.distanceMatrix

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.distanceMatrix.IDistanceMatrixInteractorListener

/**
 * Both requests take the same query string arguments and differ only in travel mode; a non-null
 * request configuration is required, unlike several sibling interactors.
 */
interface IDistanceMatrixInteractor : IBaseInteractor<IDistanceMatrixInteractorListener> {

    /**
     * Request a distance matrix with mode: driving.
     *
     * @param distanceMatrixQueryStringArgs The query string arguments.
     * @param requestConfig The request configuration.
     */
    fun requestDistanceMatrixDriving(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs,
                                     requestConfig: RequestConfig?)

    /**
     * Request a distance matrix with mode: walking.
     *
     * @param distanceMatrixQueryStringArgs The query string arguments.
     * @param requestConfig The request configuration.
     */
    fun requestDistanceMatrixWalking(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs,
                                     requestConfig: RequestConfig?)

}
