/*
 * Narrows the generic request listener to maps requests with Unit headers, leaving body type B
 * open.
 */
package pt.inm.edenred.http.mapsApi.callbacks

import pt.inm.edenred.http.mapsApi.MapsApiWebRequest
import pt.inm.edenred.http.mapsApi.interfaces.IMapsApiWebRequestsContext
import pt.inm.webrequests.callbacks.RequestListener

interface MapsApiRequestListener<B> : RequestListener<IMapsApiWebRequestsContext, MapsApiWebRequest, Unit, B>
