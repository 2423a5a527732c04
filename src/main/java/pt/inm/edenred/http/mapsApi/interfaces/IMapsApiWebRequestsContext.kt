package pt.inm.edenred.http.mapsApi.interfaces

import pt.inm.edenred.http.common.IBaseWebRequestsContext
import pt.inm.edenred.http.mapsApi.entities.MapsApiRequestError

/**
 * This Interface is referred as the webrequests context in this app and it should be used by objects that want to execute stuff
 * under a specific context
 */
interface IMapsApiWebRequestsContext : IBaseWebRequestsContext<MapsApiRequestError>
