/*
 * Binds the shared base web request context to EdenredRequestError as its error type.
 */
package pt.inm.edenred.http.edenred.interfaces

import pt.inm.edenred.http.common.IBaseWebRequestsContext
import pt.inm.edenred.http.edenred.entities.EdenredRequestError

interface IEdenredWebRequestsContext : IBaseWebRequestsContext<EdenredRequestError>
