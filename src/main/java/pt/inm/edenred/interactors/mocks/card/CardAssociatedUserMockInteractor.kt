/*
 * Fakes removing a user tied to a card. removeAssociatedUser ignores the id and, through
 * executeWithDelay with the given request config, always reports onRemoveAssociatedUserSuccess, so
 * this path never produces an error.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor
import pt.inm.edenred.interactors.listeners.card.ICardAssociatedUserInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class CardAssociatedUserMockInteractor : MockInteractor<ICardAssociatedUserInteractorListener>(),
    ICardAssociatedUserInteractor {

    override fun removeAssociatedUser(id: String, requestConfig: RequestConfig?) {
        executeWithDelay({
            interactorListener.onRemoveAssociatedUserSuccess()
        }, requestConfig = requestConfig)
    }
}
