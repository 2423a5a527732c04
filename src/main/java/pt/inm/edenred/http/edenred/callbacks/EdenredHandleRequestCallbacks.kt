/*
 * Fixes the type parameters of the shared request-callback base class for this API. They are
 * IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData as the header type and
 * EdenredRequestError as the error type.
 */
package pt.inm.edenred.http.edenred.callbacks

import pt.inm.edenred.http.common.BaseHandleRequestCallbacks
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.webrequests.RequestManager

/**
 * The manager goes straight to the base constructor, and its three type arguments must match those
 * passed to the base class.
 */
class EdenredHandleRequestCallbacks(requestManager: RequestManager<
        IEdenredWebRequestsContext,
        EdenredWebRequest,
        EdenredHeaderResponseData
        >) : BaseHandleRequestCallbacks<
            EdenredWebRequest,
            IEdenredWebRequestsContext,
            RequestManager<
                    IEdenredWebRequestsContext,
                    EdenredWebRequest,
                    EdenredHeaderResponseData
                    >,
            EdenredRequestError,
            EdenredHeaderResponseData
            >(requestManager)
