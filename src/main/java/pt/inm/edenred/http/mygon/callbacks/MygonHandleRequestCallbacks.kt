/*
 * Binds the shared request-callback handling to the Mygon request, context, header and error
 * types, and passes the given request manager to the base class without adding behaviour.
 */
package pt.inm.edenred.http.mygon.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestCallbacks
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.entities.MygonRequestError
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.webrequests.RequestManager

/**
 * The base class lists its type arguments as request, context, manager, error and header, while
 * RequestManager lists context, request and header.
 */
class MygonHandleRequestCallbacks(requestManager: RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>) : BaseHandleRequestCallbacks<MygonWebRequest, IMygonWebRequestsContext, RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>, MygonRequestError, MygonHeaderResponseData>(requestManager) {

}
