/*
 * Sends a user's new PIN to the server and passes the server's answer to the interactor listener.
 * createWebRequests must run before definePin, because definePin reuses the lateinit request
 * object that createWebRequests fills. Calling definePin first throws
 * UninitializedPropertyAccessException.
 */
package pt.inm.edenred.interactors.server.definePin

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.DefinePinRequestData
import pt.inm.edenred.http.edenred.entities.response.DefinePinResponseData
import pt.inm.edenred.interactors.interfaces.definePin.IDefinePinInteractor
import pt.inm.edenred.interactors.listeners.definePin.IDefinePinInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class DefinePinEdenredServerInteractor : EdenredServerInteractor<IDefinePinInteractorListener>(), IDefinePinInteractor
{
    private lateinit var definePinWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String)
    {
        val webRequestContext = webRequestContext
        this.definePinWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, DEFINE_PIN_WEB_REQUEST_ID)
    }

    override fun definePin(code: String, userId: String, requestConfig: RequestConfig?)
    {
        // The optional config is set on the shared request object before the call is issued, so it
        // is in place when that object is handed over.
        this.trySetRequestConfig(requestConfig, this.definePinWebRequest)

        // The PIN goes in the password field of the request body.
        val definePinRequestData = DefinePinRequestData(userId = userId, password = code)

        webRequestsContainer.protectedWebRequests.definePin(
                this,
                this.definePinWebRequest,
                definePinRequestData,
                object : EdenredRequestListener<DefinePinResponseData>
        {
            override fun onRequestSuccess(definePinResponseData: DefinePinResponseData)
            {
                // Only the success path is handled here, and the parsed response reaches the
                // listener unchanged.
                interactorListener.onDefinePinSuccess(definePinResponseData)
            }
        }
        )
    }

    companion object
    {
        private const val DEFINE_PIN_WEB_REQUEST_ID = 1
    }
}
