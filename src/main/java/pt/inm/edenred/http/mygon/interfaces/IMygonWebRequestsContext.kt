/*
 * Specialises the shared request context contract so that its errors are MygonRequestError.
 */
package pt.inm.edenred.http.mygon.interfaces

import pt.inm.edenred.http.common.IBaseWebRequestsContext
import pt.inm.edenred.http.mygon.entities.MygonRequestError

interface IMygonWebRequestsContext : IBaseWebRequestsContext<MygonRequestError>
