/*
 * Removes a user associated with a card, by id, through the card requests, and tells the listener
 * when the server reports success. createWebRequests must be called first, since it creates the
 * lateinit web request that every removal reuses.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.card.ICardAssociatedUserInteractor
import pt.inm.edenred.interactors.listeners.card.ICardAssociatedUserInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor responsible to deal with the removeAssociatedUser request.
 */
class CardAssociatedUserEdenredServerInteractor : EdenredServerInteractor<ICardAssociatedUserInteractorListener>(), ICardAssociatedUserInteractor {

    companion object {
        private val REMOVE_ASSOC_USER_REQUEST_ID = 1
    }

    private lateinit var removeAssociatedUserWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        removeAssociatedUserWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REMOVE_ASSOC_USER_REQUEST_ID)
    }

    /**
     * Reuses the one web request with id 1, so each call configures that same object before
     * sending.
     */
    override fun removeAssociatedUser(id: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, removeAssociatedUserWebRequest)
        webRequestsContainer.cardWebRequests.removeAssociatedUser(this, removeAssociatedUserWebRequest, id, object : EdenredRequestListener<Void> {
            // The Void body carries no data, so the listener is notified without arguments.
            override fun onRequestSuccess(value: Void?) {
                interactorListener.onRemoveAssociatedUserSuccess()
            }
        })
    }

}
