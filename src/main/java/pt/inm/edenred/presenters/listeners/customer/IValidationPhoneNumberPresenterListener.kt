/*
 * Phone-number validation callbacks with empty default bodies, so implementers override only what
 * they need; the request and resend-token callbacks each receive a nullable
 * ValidationPhoneNumberProcessResponseData, while the challenge callback takes no data.
 */
package pt.inm.edenred.presenters.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface IValidationPhoneNumberPresenterListener : IPresenterListener {

    open fun onRequestValidationPhoneNumberSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {}

    open fun onRequestValidationPhoneNumberResendTokenSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {}

    open fun onRequestValidationPhoneNumberChallengeSuccess() {}
}
