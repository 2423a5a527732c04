/*
 * Simulates confirming a card association by answering with a fixed card number, associated email
 * and associated name instead of contacting a server. The result is delivered through
 * executeWithDelay inherited from MockInteractor. The success lambda builds a new
 * ConfirmationCardAssociationResponseData each time it runs.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.response.ConfirmationCardAssociationResponseData
import pt.inm.edenred.interactors.interfaces.customer.IConfirmationCardAssociationInteractor
import pt.inm.edenred.interactors.listeners.customer.IConfirmationCardAssociationInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ConfirmationCardAssociationMockInteractor : MockInteractor<IConfirmationCardAssociationInteractorListener>(), IConfirmationCardAssociationInteractor {

    override fun confirmationCardAssociation(userId: String, code: String, res: String, requestConfig: RequestConfig?) {
        // The whole request runs inside requestConfig?.let. When requestConfig is null,
        // executeWithDelay is never called and the listener receives no callback at all, neither
        // success nor error.
        requestConfig?.let {
            executeWithDelay(onSuccess = {
                interactorListener.onConfirmationCardAssociationSuccess(
                    ConfirmationCardAssociationResponseData(
                        cardNumber = "123456789123",
                        associatedEmail = "email@email.com",
                        associatedName = "Ana Costa Ribeiro"
                    )
                )
            }, requestConfig = requestConfig)
        }
    }

    private fun requestError(requestConfig: RequestConfig?) {
        interactorListener.showError(
            requestConfig ?: RequestConfig(),
            EdenredRequestError(
                requestErrorType = RequestErrorType.SERVER_ERROR,
                edenredHeaderResponseData = EdenredHeaderResponseData(
                    message = null,
                    internalCode = "10423"
                )
            )
        )
    }
}
