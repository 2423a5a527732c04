/*
 * Sends an add-card request for a card number, choosing the request id from the card type carried
 * in the request config. It keeps no prepared web request. Instead, each call builds a new one
 * from requestContextGroup, configures it and passes it to the protected requests. Success is
 * reported to the listener together with the original config.
 */
package pt.inm.edenred.interactors.server.card

import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor
import pt.inm.edenred.interactors.listeners.card.IAddCardInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor responsible to deal with addCard request.
 */
class AddCardEdenredServerInteractor : EdenredServerInteractor<IAddCardInteractorListener>(), IAddCardInteractor {
    companion object {
    }

    override fun requestAddCard(cardNumber: String, queryParams: AddCardQueryStringArgs, requestConfig: RequestConfig) {
        // requestConfig.requestId is matched against each type's cardType. If no entry matches, or
        // requestContextGroup is null, nothing is sent and the listener is never called.
        val cardType = CardTypesEnum.values().find { it.cardType == requestConfig.requestId }
        cardType?.let {
            val requestId = it.requestId
            requestContextGroup?.let {
                val webRequest = EdenredWebRequest(webRequestContext, it, requestId)
                trySetRequestConfig(requestConfig, webRequest)

                val protectedRequestsBuilder = webRequestsContainer.protectedWebRequests
                protectedRequestsBuilder.addCard(this, webRequest, cardNumber, queryParams, object : EdenredRequestListener<CustomerResponseData> {
                    override fun onRequestSuccess(responseData: CustomerResponseData?) {
                        // responseData may be null and is forwarded as it is.
                        interactorListener.onRequestAddCardSuccess(responseData, requestConfig)
                    }
                })
            }
        }
    }

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext
    }

}
