/*
 * Listener type for this API: it fixes the context, request and header types of the library's
 * RequestListener and leaves only the body type B open.
 */
package pt.inm.edenred.http.edenred.callbacks

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.webrequests.callbacks.RequestListener

interface EdenredRequestListener<B> : RequestListener<
        IEdenredWebRequestsContext,
        EdenredWebRequest,
        EdenredHeaderResponseData,
        B
        >
