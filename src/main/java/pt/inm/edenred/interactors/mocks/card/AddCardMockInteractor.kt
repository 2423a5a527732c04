/*
 * Fakes adding a card, choosing between two failures and one success from the card number and the
 * request id. The outcome is decided inside the block passed to executeWithDelay. It is reported
 * to interactorListener either through onRequestAddCardSuccess or through showError with an
 * EdenredRequestError.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.entities.request.AddCardQueryStringArgs
import pt.inm.edenred.enums.CardTypesEnum
import pt.inm.edenred.interactors.interfaces.card.IAddCardInteractor
import pt.inm.edenred.interactors.listeners.card.IAddCardInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class AddCardMockInteractor : MockInteractor<IAddCardInteractorListener>(), IAddCardInteractor {

    override fun requestAddCard(
        cardNumber: String,
        queryParams: AddCardQueryStringArgs,
        requestConfig: RequestConfig
    ) {
        executeWithDelay({
            // Only these two exact sixes-only strings, one of 16 characters and one of 14, are
            // refused, with code 30401 and status 500. Any other value goes on to the request id
            // check.
            if(cardNumber != "6666666666666666" && cardNumber != "66666666666666") {
                // For example, any other number sent with requestId equal to
                // CardTypesEnum.FLEX.cardType ends in requestError with 409, while the same number
                // under any other id succeeds.
                if(CardTypesEnum.FLEX.cardType == requestConfig.requestId) {
                    requestError(requestConfig)
                }
                else {
                    interactorListener.onRequestAddCardSuccess(getCustomerResponseData(), requestConfig)
                }
            }
            else {
                val data = EdenredHeaderResponseData(arrayOf("Cartão invalido"), "30401")
                interactorListener.showError(
                    requestConfig, EdenredRequestError(
                        RequestErrorType.SERVER_ERROR,
                        data,
                        500
                    )
                )
            }
        }, requestConfig = requestConfig)

    }

    /**
     * This error carries a null message list, unlike the 30401 branch, so code reading messages
     * from this EdenredHeaderResponseData must handle null.
     */
    private fun requestError(requestConfig: RequestConfig) {
        val data = EdenredHeaderResponseData(null, "30400")
        interactorListener.showError(
            requestConfig, EdenredRequestError(
                RequestErrorType.SERVER_ERROR,
                data,
                409
            )
        )
    }
}
