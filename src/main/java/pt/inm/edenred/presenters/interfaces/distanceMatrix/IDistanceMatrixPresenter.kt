package pt.inm.edenred.presenters.interfaces.distanceMatrix

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor
import pt.inm.edenred.interactors.listeners.distanceMatrix.IDistanceMatrixInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.distanceMatrix.IDistanceMatrixPresenterListener

/**
 * Presenter contract for distance matrix requests; walking and driving are separate methods, so
 * the travel mode is chosen by the call rather than carried in the query string args.
 */
interface IDistanceMatrixPresenter : IBasePresenter<IDistanceMatrixPresenterListener, IDistanceMatrixInteractorListener, IDistanceMatrixInteractor> {
    /**
     * <p>Presenter method to request distance matrix by walking.</p>
     *
     * @param distanceMatrixQueryStringArgs - The configs for configuring request query string args.
     * @param requestConfig - The config for configuring request action (if null, default will be used).
     * @see [DistanceMatrixQueryStringArgs]
     * @see [RequestConfig]
     */
    fun requestDistanceMatrixWalking(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig? = null)

    /**
     * <p>Presenter method to request distance matrix by driving.</p>
     *
     * @param distanceMatrixQueryStringArgs - The configs for configuring request query string args.
     * @param requestConfig - The config for configuring request action (if null, default will be used).
     * @see [DistanceMatrixQueryStringArgs]
     * @see [RequestConfig]
     */
    fun requestDistanceMatrixDriving(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig? = null)
}
