/*
 * Describes a failed maps request by error type and response code, which defaults to 0.
 */
package pt.inm.edenred.http.mapsApi.entities

import pt.inm.edenred.http.common.RequestError
import pt.inm.edenred.http.common.RequestErrorType

class MapsApiRequestError (
    val requestErrorType: RequestErrorType,
    val responseCode: Int = 0
) : RequestError()
