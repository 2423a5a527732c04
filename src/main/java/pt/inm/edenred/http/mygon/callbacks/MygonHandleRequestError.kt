/*
 * Supplies the Mygon error type to the shared error handling by building one MygonRequestError
 * from each error type, header and response code.
 */
package pt.inm.edenred.http.mygon.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestError
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.entities.MygonRequestError

class MygonHandleRequestError : BaseHandleRequestError<MygonRequestError, MygonHeaderResponseData>() {
    /**
     * The nullable header and the code are stored exactly as received.
     */
    override fun getRequestError(requestErrorType: RequestErrorType, headerResponseData: MygonHeaderResponseData?, responseCode: Int): MygonRequestError = MygonRequestError(requestErrorType, headerResponseData, responseCode)

}
