/*
 * Describes a failed Mygon request; when omitted, the header defaults to null and responseCode to
 * 0.
 */
package pt.inm.edenred.http.mygon.entities

import pt.inm.edenred.http.common.RequestError
import pt.inm.edenred.http.common.RequestErrorType

class MygonRequestError(val requestErrorType: RequestErrorType, val mygonHeaderResponseData: MygonHeaderResponseData? = null, val responseCode: Int = 0) : RequestError()
