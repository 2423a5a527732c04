/*
 * Declares the phone-number validation presenter as three request calls, each taking its own
 * request data type and an optional RequestConfig that defaults to null. None of them returns a
 * value, and the interface is bound through IBasePresenter to the validation listener and
 * interactor types.
 */
package pt.inm.edenred.presenters.interfaces.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor
import pt.inm.edenred.interactors.listeners.customer.IValidationPhoneNumberInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.customer.IValidationPhoneNumberPresenterListener

interface IValidationPhoneNumberPresenter :
    IBasePresenter<IValidationPhoneNumberPresenterListener, IValidationPhoneNumberInteractorListener, IValidationPhoneNumberInteractor> {
    fun requestValidationPhoneNumber(
        requestData: ValidationPhoneNumberRequestData,
        requestConfig: RequestConfig? = null
    )

    /**
     * The challenge and resend-token calls each take a distinct data class, so the type checker
     * rejects passing one step's data to another.
     */
    fun requestValidationPhoneNumberChallenge(
        requestData: ValidationPhoneNumberChallengeRequestData,
        requestConfig: RequestConfig? = null
    )

    fun requestValidationPhoneNumberResendToken(
        requestData: ValidationPhoneNumberResendTokenRequestData,
        requestConfig: RequestConfig? = null
    )
}
