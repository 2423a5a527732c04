/*
 * Forwards driving and walking distance-matrix requests to the interactor and relays each matching
 * success response back to the presenter listener. The same object acts as both the presenter and
 * the interactor listener, so each request method has a paired callback method. No state is kept
 * between calls.
 */
package pt.inm.edenred.presenters.implementations.distanceMatrix

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor
import pt.inm.edenred.interactors.listeners.distanceMatrix.IDistanceMatrixInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.distanceMatrix.IDistanceMatrixPresenter
import pt.inm.edenred.presenters.listeners.distanceMatrix.IDistanceMatrixPresenterListener

/**
 * Presenter responsible for distance matrix requests
 *
 */
class DistanceMatrixPresenter(presenterListener: IDistanceMatrixPresenterListener, requestContextGroup: String)
    : BasePresenter<IDistanceMatrixPresenterListener, IDistanceMatrixInteractorListener, IDistanceMatrixInteractor>(presenterListener, requestContextGroup),
        IDistanceMatrixPresenter, IDistanceMatrixInteractorListener{

    /**
     * Returns this presenter as the interactor listener, which is why the class also implements
     * IDistanceMatrixInteractorListener.
     */
    override fun getInteractorListener(): DistanceMatrixPresenter {
        return this
    }

    /**
     * Passes the query arguments and the possibly null requestConfig to the interactor unchanged.
     * The result comes back through onDistanceMatrixDrivingSuccess, not as a return value.
     */
    override fun requestDistanceMatrixDriving(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig?){
        interactor.requestDistanceMatrixDriving(distanceMatrixQueryStringArgs, requestConfig)
    }

    /**
     * Relays the driving response unaltered. Driving and walking use separate callbacks, so the
     * listener can tell which mode a response belongs to.
     */
    override fun onDistanceMatrixDrivingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData){
        presenterListener.onDistanceMatrixDrivingSuccess(distanceMatrixResponseData)
    }

    /**
     * Walking counterpart of requestDistanceMatrixDriving: it takes the same arguments and is
     * answered through onDistanceMatrixWalkingSuccess.
     */
    override fun requestDistanceMatrixWalking(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig?){
        interactor.requestDistanceMatrixWalking(distanceMatrixQueryStringArgs, requestConfig)
    }

    override fun onDistanceMatrixWalkingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData){
        presenterListener.onDistanceMatrixWalkingSuccess(distanceMatrixResponseData)
    }

    /**
     * Hands this presenter to the InteractorComponent's inject overload for this class.
     */
    override fun injectDependencies(component: InteractorComponent) {
        component.inject(this)
    }
}
