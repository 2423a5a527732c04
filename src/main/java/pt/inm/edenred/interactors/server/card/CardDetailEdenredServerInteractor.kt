/*
 * Runs four operations on one card by id: remove, block, activate and read the balance.
 * createWebRequests builds one EdenredWebRequest per operation in the given context group, and it
 * must run before any of those calls because each field is lateinit. Each call applies the
 * optional RequestConfig to its own request object and hands the call to cardWebRequests. The
 * success callback then forwards the outcome to interactorListener.
 */
package pt.inm.edenred.interactors.server.card

import com.google.gson.JsonObject

import java.math.BigDecimal

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CardBalanceQueryStringArgs
import pt.inm.edenred.interactors.interfaces.card.ICardDetailInteractor
import pt.inm.edenred.interactors.listeners.card.ICardDetailInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CardDetailEdenredServerInteractor : EdenredServerInteractor<ICardDetailInteractorListener>(), ICardDetailInteractor {
    /**
     * Each id is unique within this class and is paired with exactly one request object in
     * createWebRequests, so the four operations never share a request.
     */
    companion object {
        private val REMOVE_CARD_REQUEST_ID = 1
        private val BLOCK_CARD_REQUEST_ID = 2
        private val ACTIVE_CARD_REQUEST_ID = 3
        private val GET_CARD_BALANCE_REQUEST_ID = 4

        private val DATA_VALUE = "data"
    }

    /**
     * Reading one of these before createWebRequests has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var removeCardWebRequest: EdenredWebRequest
    private lateinit var blockCardWebRequest: EdenredWebRequest
    private lateinit var activeCardWebRequest: EdenredWebRequest
    private lateinit var getCardBalanceWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {
        removeCardWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REMOVE_CARD_REQUEST_ID)
        blockCardWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, BLOCK_CARD_REQUEST_ID)
        activeCardWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, ACTIVE_CARD_REQUEST_ID)
        getCardBalanceWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, GET_CARD_BALANCE_REQUEST_ID)
    }

    override fun removeCard(id: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, removeCardWebRequest)
        // The response body is Void, so on success the listener gets no payload.
        webRequestsContainer.cardWebRequests.removeCard(this, removeCardWebRequest, id, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(result: Void?) {
                interactorListener.onRemoveCardSuccess()
            }
        })
    }

    override fun blockCard(id: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, blockCardWebRequest)
        webRequestsContainer.cardWebRequests.blockCard(this, blockCardWebRequest, id, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(result: Void?) {
                interactorListener.onBlockCardSuccess()
            }
        })
    }

    override fun activateCard(id: String, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, activeCardWebRequest)
        webRequestsContainer.cardWebRequests.activeCard(this, activeCardWebRequest, id, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(result: Void?) {
                interactorListener.onActivatedCardSuccess()
            }
        })
    }

    override fun getCardBalance(id: String, cardBalanceQueryStringArgs : CardBalanceQueryStringArgs, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, getCardBalanceWebRequest)
        // The balance arrives as a raw JsonObject rather than a typed entity, so this code
        // extracts the value itself.
        webRequestsContainer.cardWebRequests.getCardBalance(this, getCardBalanceWebRequest, id, cardBalanceQueryStringArgs, object : EdenredRequestListener<JsonObject> {
            override fun onRequestSuccess(response: JsonObject) {
                // If the "data" key is missing, the listener is not called at all.
                if(response.has(DATA_VALUE)){
                    // toString gives the element's JSON text. A number such as 12.5 becomes "12.5"
                    // and then BigDecimal 12.5. Text that BigDecimal cannot parse throws
                    // NumberFormatException inside this callback.
                    val balanceString = response[DATA_VALUE].toString()
                    val balanceValue = BigDecimal(balanceString)
                    interactorListener.onGetCardBalanceSuccess(balanceValue)
                }
            }
        })
    }
}
