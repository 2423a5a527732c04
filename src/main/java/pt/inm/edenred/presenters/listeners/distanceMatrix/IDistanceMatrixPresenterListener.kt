/*
 * Callback contract for distance-matrix results, with separate success methods for driving and
 * walking so an implementer can tell the two responses apart.
 */
package pt.inm.edenred.presenters.listeners.distanceMatrix

import pt.inm.edenred.http.mapsApi.entities.response.DistanceMatrixResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IDistanceMatrixPresenterListener : IPresenterListener {
    fun onDistanceMatrixDrivingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData)
    fun onDistanceMatrixWalkingSuccess(distanceMatrixResponseData: DistanceMatrixResponseData)
}
