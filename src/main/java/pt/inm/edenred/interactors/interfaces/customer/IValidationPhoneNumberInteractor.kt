/*
 * Declares a phone number validation contract of three calls sharing one listener type: a
 * validation request, a challenge request and a token resend. Each takes its own request data type
 * and an optional config that defaults to null, and returns nothing.
 */
package pt.inm.edenred.interactors.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.customer.IValidationPhoneNumberInteractorListener

interface IValidationPhoneNumberInteractor : IBaseInteractor<IValidationPhoneNumberInteractorListener> {
    fun requestValidationPhoneNumber(requestData: ValidationPhoneNumberRequestData, requestConfig: RequestConfig? = null)
    fun requestValidationPhoneNumberChallenge(requestData: ValidationPhoneNumberChallengeRequestData, requestConfig: RequestConfig? = null)
    fun requestValidationPhoneNumberResendToken(requestData: ValidationPhoneNumberResendTokenRequestData, requestConfig: RequestConfig? = null)
}
