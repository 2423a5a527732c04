/*
 * Asks the server, through the protected web requests group, to grant permission for a card
 * number, and tells the interactor listener on success, passing back the productType the caller
 * supplied. createWebRequests must run before requestCardPermission, because the lateinit web
 * request it builds is what each call reuses.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor
import pt.inm.edenred.interactors.listeners.card.ICardPermissionInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardPermissionEdenredServerInteractor : EdenredServerInteractor<ICardPermissionInteractorListener>(), ICardPermissionInteractor {

    private lateinit var requestCardPermissionWebRequest: EdenredWebRequest

    override fun requestCardPermission(cardNumber: String
                                       , requestConfig: RequestConfig?
                                       , productType: String?) {
        trySetRequestConfig(requestConfig, requestCardPermissionWebRequest)
        webRequestsContainer.protectedWebRequests.requestCardPermission(this, requestCardPermissionWebRequest, cardNumber, object : EdenredRequestListener<Void> {
            // The response body is typed Void, so success carries no data; productType is echoed
            // from the call arguments, so a null productType reaches the listener as null.
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onRequestCardPermissionSuccess(productType)
            }
        })
    }

    override fun createWebRequests(requestContextGroup: String) {
        requestCardPermissionWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_CARD_PERMISSION_WEB_REQUEST_ID)
    }

    companion object {
        private const val REQUEST_CARD_PERMISSION_WEB_REQUEST_ID = 1
    }
}
