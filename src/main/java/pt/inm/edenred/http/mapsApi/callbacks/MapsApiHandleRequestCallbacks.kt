/*
 * Binds the shared request-callback handling to maps requests by fixing the generic base to this
 * module's request, context, manager, error and Unit header types.
 */
package pt.inm.edenred.http.mapsApi.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestCallbacks
import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.entities.MapsApiRequestError
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.webrequests.RequestManager

/**
 * Adds no members, so every callback comes from the base class, which receives the given manager.
 */
class MapsApiHandleRequestCallbacks(
    requestManager: RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>
) : BaseHandleRequestCallbacks<
        MapsApiWebRequest,
        IMapsApiWebRequestsContext,
        RequestManager<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit>,
        MapsApiRequestError,
        Unit
        >(requestManager)
