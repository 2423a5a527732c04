/*
 * Adds to IInteractorListener two callbacks with the same non-null DistanceMatrixResponseData
 * parameter, so the method invoked, not the parameter type, separates the walking result from the
 * driving one.
 */
package pt.inm.edenred.interactors.listeners.distanceMatrix

import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IDistanceMatrixInteractorListener : IInteractorListener {
    fun onDistanceMatrixWalkingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData)

    fun onDistanceMatrixDrivingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData)
}
