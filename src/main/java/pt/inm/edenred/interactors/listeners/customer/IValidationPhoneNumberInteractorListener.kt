/*
 * Adds to IInteractorListener three callbacks; the first and last take a nullable
 * ValidationPhoneNumberProcessResponseData that implementers must null-check, while the one
 * between them passes no data.
 */
package pt.inm.edenred.interactors.listeners.customer

import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

interface IValidationPhoneNumberInteractorListener : IInteractorListener {
    fun onRequestValidationPhoneNumberSuccess(responseData: ValidationPhoneNumberProcessResponseData?)
    fun onRequestValidationPhoneNumberChallengeSuccess()
    fun onRequestValidationPhoneNumberResendTokenSuccess(responseData: ValidationPhoneNumberProcessResponseData?)
}
