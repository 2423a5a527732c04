/*
 * Error holding the error kind, an optional parsed header and a status code that defaults to 0.
 */
package pt.inm.edenred.http.edenred.entities

import pt.inm.edenred.http.common.RequestError
import pt.inm.edenred.http.common.RequestErrorType

class EdenredRequestError(
    val requestErrorType: RequestErrorType,
    val edenredHeaderResponseData: EdenredHeaderResponseData? = null,
    val responseCode: Int = 0
) : RequestError()
