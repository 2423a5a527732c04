/*
 * Turns a failed maps request into its error object, keeping the error type and response code.
 */
package pt.inm.edenred.http.mapsApi.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestError
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.mapsApi.entities.MapsApiRequestError

class MapsApiHandleRequestError : BaseHandleRequestError<MapsApiRequestError, Unit>() {
    override fun getRequestError(
        requestErrorType: RequestErrorType,
        headerResponseData: Unit?,
        responseCode: Int
    ): MapsApiRequestError {
        // The header data is dropped; with a Unit header type it carries nothing.
        return MapsApiRequestError(requestErrorType, responseCode)
    }
}
