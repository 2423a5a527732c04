/*
 * Confirms a card association for a user through the customer web requests container. It sends the
 * user id, the code and the res value unchanged, then forwards the parsed response to the
 * listener. createWebRequests must run before confirmationCardAssociation, because
 * confirmationCardAssociationWebRequest is lateinit and reading it earlier throws. The optional
 * request config is applied first.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmationCardAssociationInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ConfirmationCardAssociationEdenredServerInteractor : EdenredServerInteractor<IConfirmationCardAssociationInteractorListener>(), IConfirmationCardAssociationInteractor {

    companion object {
        private val CONFIRMATION_CARD_ASSOCIATION_WEB_REQUEST_ID = 1
    }

    private lateinit var confirmationCardAssociationWebRequest: EdenredWebRequest

    /**
     * None of the three string arguments is validated or encoded here. They reach
     * confirmationCardAssociation in the same order: userId, code, res.
     */
    override fun confirmationCardAssociation(userId: String, code: String, res: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, confirmationCardAssociationWebRequest)

        webRequestsContainer.customerWebRequests
                .confirmationCardAssociation(this, confirmationCardAssociationWebRequest, userId, code, res,
                        object : EdenredRequestListener<ConfirmationCardAssociationResponseData> {
                            // This override declares a non-null parameter, whereas the other
                            // interactors shown take a nullable one. The response object is handed
                            // to the listener as received.
                            override fun onRequestSuccess(confirmationCardAssociationResponseData: ConfirmationCardAssociationResponseData) {
                                interactorListener.onConfirmationCardAssociationSuccess(confirmationCardAssociationResponseData)
                            }
                        })
    }

    override fun createWebRequests(requestContextGroup: String) {
        confirmationCardAssociationWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup,
                CONFIRMATION_CARD_ASSOCIATION_WEB_REQUEST_ID)
    }
}
