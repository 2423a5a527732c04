/*
 * Asks a maps distance-matrix service for results in walking or driving mode and sends each result
 * to its own listener callback. createWebRequests builds one request object per mode, and the
 * matching request method reuses that object on every call. Walking and driving calls therefore
 * never share a request object, and each success goes to the callback for its mode.
 * createWebRequests has to run before either request method, since both read lateinit fields.
 */
package pt.inm.edenred.interactors.server.distanceMatrix

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.callbacks.MapsApiRequestListener
import pt.inm.edenred.http.mapsApi.entities.DistanceMatrixQueryStringArgs
import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.interactors.interfaces.distanceMatrix.IDistanceMatrixInteractor
import pt.inm.edenred.interactors.listeners.distanceMatrix.IDistanceMatrixInteractorListener
import pt.inm.edenred.interactors.server.base.MapsApiServerInteractor

class DistanceMatrixServerInteractor: MapsApiServerInteractor<IDistanceMatrixInteractorListener>(), IDistanceMatrixInteractor
{
    // The walking and driving request objects carry distinct IDs (1 and 2), and each is used by
    // only one request method.
    private lateinit var distanceMatrixWebWalkingRequest: MapsApiWebRequest
    private lateinit var distanceMatrixWebDrivingRequest: MapsApiWebRequest

    override fun createWebRequests(requestContextGroup: String)
    {
        val webRequestContext = webRequestContext

        // Both request objects get the same context and group and differ only in their ID.
        this.distanceMatrixWebWalkingRequest = MapsApiWebRequest(
                webRequestContext,
                requestContextGroup,
                DISTANCE_MATRIX_WALKING_WEB_REQUEST_ID
        )
        this.distanceMatrixWebDrivingRequest = MapsApiWebRequest(
                webRequestContext,
                requestContextGroup,
                DISTANCE_MATRIX_DRIVING_WEB_REQUEST_ID
        )
    }

    override fun requestDistanceMatrixWalking(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs, requestConfig: RequestConfig?)
    {
        // The literal "walking" selects the travel mode, and the query arguments are passed
        // through as given.
        webRequestsContainer.distanceMatrixWebRequests.getDistanceMatrix(
                this,
                this.distanceMatrixWebWalkingRequest,
                distanceMatrixQueryStringArgs,
                "walking",
                object: MapsApiRequestListener<DistanceMatrixResponseData>
         {
             override fun onRequestSuccess(responseData: DistanceMatrixResponseData)
             {
                 // A walking result is reported only through the walking callback, never the
                 // driving one.
                 interactorListener.onDistanceMatrixWalkingSuccess(responseData)
             }
         })
    }

    override fun requestDistanceMatrixDriving(distanceMatrixQueryStringArgs: DistanceMatrixQueryStringArgs,requestConfig: RequestConfig?)
    {
        // This is the same call as the walking one, except for the request object, the "driving"
        // mode string and the callback it triggers.
        webRequestsContainer.distanceMatrixWebRequests.getDistanceMatrix(
                this,
                this.distanceMatrixWebDrivingRequest,
                distanceMatrixQueryStringArgs,
                "driving",
                object: MapsApiRequestListener<DistanceMatrixResponseData>
         {
             override fun onRequestSuccess(responseData: DistanceMatrixResponseData)
             {
                 interactorListener.onDistanceMatrixDrivingSuccess(responseData)
             }
         })
    }


    companion object
    {
        // These IDs are distinct within this class. The other interactors use the same numbers for
        // their own requests.
        private const val DISTANCE_MATRIX_WALKING_WEB_REQUEST_ID = 1
        private const val DISTANCE_MATRIX_DRIVING_WEB_REQUEST_ID = 2
    }

}
