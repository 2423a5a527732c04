/*
 * Builds this API's error object for the inherited error handling, from the error kind, the parsed
 * header if there is one, and the HTTP status code.
 */
package pt.inm.edenred.http.edenred.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestError
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError

class EdenredHandleRequestError :
    BaseHandleRequestError<
            @JvmSuppressWildcards EdenredRequestError,
            @JvmSuppressWildcards EdenredHeaderResponseData
            >() {

    // Wraps the three values unchanged, so a null header stays null in the error.
    override fun getRequestError(
        requestErrorType: RequestErrorType,
        headerResponseData: EdenredHeaderResponseData?,
        responseCode: Int
    ): EdenredRequestError = EdenredRequestError(requestErrorType, headerResponseData, responseCode)
}
