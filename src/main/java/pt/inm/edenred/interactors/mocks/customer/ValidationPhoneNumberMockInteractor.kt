/*
 * Stands in for the phone-number validation interactor across its three steps: requesting
 * validation, resending the token and answering the challenge. Each method passes a block with the
 * caller's requestConfig to the inherited executeWithDelay, and that block calls the step's
 * success callback on interactorListener. The request data is never read.
 */
package pt.inm.edenred.interactors.mocks.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor
import pt.inm.edenred.interactors.listeners.customer.IValidationPhoneNumberInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class ValidationPhoneNumberMockInteractor : MockInteractor<IValidationPhoneNumberInteractorListener>(), IValidationPhoneNumberInteractor {

    override fun requestValidationPhoneNumber(requestData: ValidationPhoneNumberRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    // The process response carries the fixed value 7, the same value the resend
                    // step returns, so the value held after the first step equals the one a resend
                    // reports.
                    interactorListener.onRequestValidationPhoneNumberSuccess(ValidationPhoneNumberProcessResponseData(7L))
                },
                requestConfig = requestConfig
        )
    }

    override fun requestValidationPhoneNumberResendToken(requestData: ValidationPhoneNumberResendTokenRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    interactorListener.onRequestValidationPhoneNumberResendTokenSuccess(ValidationPhoneNumberProcessResponseData(7L))
                },
                requestConfig = requestConfig
        )
    }

    override fun requestValidationPhoneNumberChallenge(requestData: ValidationPhoneNumberChallengeRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
                {
                    // The challenge step reports success with no payload, whatever answer
                    // requestData holds.
                    interactorListener.onRequestValidationPhoneNumberChallengeSuccess()
                },
                requestConfig = requestConfig
        )
    }

}
