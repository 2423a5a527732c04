/*
 * Simulates card-number validation. One fixed number triggers an error and any other number
 * succeeds. Without a RequestConfig, nothing happens.
 */
package pt.inm.edenred.interactors.mocks.card

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.common.RequestErrorType
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.interactors.interfaces.card.IValidateCardInteractor
import pt.inm.edenred.interactors.listeners.card.IValidateCardInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ValidateCardMockInteractor : MockInteractor<IValidateCardInteractorListener>(), IValidateCardInteractor {

    override fun validateCardNumber(
        cardNumber: String,
        requestConfig: RequestConfig?,
    ) {
        // A null requestConfig skips both branches, so the listener receives neither success nor
        // error.
        requestConfig?.let {

            // The comparison is an exact string match, so only "3333333333333333" with no spaces
            // or other formatting fails.
            if (cardNumber == "3333333333333333") {
                // The error is reported immediately, while success goes through executeWithDelay.
                requestError(it)
            } else {
                executeWithDelay(
                    onSuccess = {
                        interactorListener.onValidateCardNumberSuccess()
                    },
                    requestConfig = it
                )
            }
        }
    }

    private fun requestError(requestConfig: RequestConfig) {
        // The header code "30401" differs from the "30400" used by the FAQ and term-conditions
        // mocks.
        val edenredHeaderResponseData =
            EdenredHeaderResponseData(null, "30401")

        val edenredRequestError = EdenredRequestError(
            requestErrorType = RequestErrorType.SERVER_ERROR,
            edenredHeaderResponseData = edenredHeaderResponseData,
            responseCode = 409
        )

        interactorListener.showError(
            requestConfig = requestConfig,
            edenredRequestError = edenredRequestError
        )
    }
}
