package pt.inm.edenred.http.mygon.callbacks

import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.webrequests.callbacks.RequestListener

/**
 * Fixes the Mygon context, request and header types; B is the body type.
 */
interface MygonRequestListener<B> : RequestListener<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData, B> {

}
