/*
 * Answers a card-permission request by passing
 * ICardPermissionInteractorListener.onRequestCardPermissionSuccess, wrapped in a lambda, to the
 * inherited executeWithDelay.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardPermissionInteractor
import pt.inm.edenred.interactors.listeners.card.ICardPermissionInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardPermissionMockInteractor : MockInteractor<ICardPermissionInteractorListener>(), ICardPermissionInteractor {

    override fun requestCardPermission(
        cardNumber: String,
        requestConfig: RequestConfig?,
        productType: String?,
    ) {
        // The lambda captures productType and hands it back unchanged, including a null value, so
        // the listener receives the same product type it asked about.
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestCardPermissionSuccess(productType = productType)
            },
            requestConfig = requestConfig
        )
    }

}
