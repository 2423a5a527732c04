/*
 * Handles three phone-number validation requests: starting a validation, resending its token, and
 * answering the challenge. Each request goes to the interactor returned by getInteractor(). The
 * interactor reports back through the IValidationPhoneNumberInteractorListener overrides here,
 * which pass results unchanged to the presenter listener given to the constructor.
 */
package pt.inm.edenred.presenters.implementations.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor
import pt.inm.edenred.interactors.listeners.customer.IValidationPhoneNumberInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.customer.IValidationPhoneNumberPresenter
import pt.inm.edenred.presenters.listeners.customer.IValidationPhoneNumberPresenterListener

class ValidationPhoneNumberPresenter(
    presenterListener: IValidationPhoneNumberPresenterListener,
    requestContextGroup: String
) :
    BasePresenter<
            IValidationPhoneNumberPresenterListener,
            IValidationPhoneNumberInteractorListener,
            IValidationPhoneNumberInteractor>(presenterListener, requestContextGroup),
    IValidationPhoneNumberPresenter,
    IValidationPhoneNumberInteractorListener {

    /**
     * Passes this presenter to the component's inject overload. Kotlin chooses the overload for
     * the static type ValidationPhoneNumberPresenter, not one for the base class.
     */
    override fun injectDependencies(component: InteractorComponent) =
        component.inject(this)

    /**
     * Start and resend both report a nullable ValidationPhoneNumberProcessResponseData, which is
     * passed on untouched, null included.
     */
    override fun onRequestValidationPhoneNumberSuccess(responseData: ValidationPhoneNumberProcessResponseData?) =
        getPresenterListener().onRequestValidationPhoneNumberSuccess(responseData)

    override fun onRequestValidationPhoneNumberResendTokenSuccess(responseData: ValidationPhoneNumberProcessResponseData?) =
        getPresenterListener().onRequestValidationPhoneNumberResendTokenSuccess(responseData)

    /**
     * Challenge success carries no data, so the listener only learns that this request succeeded.
     */
    override fun onRequestValidationPhoneNumberChallengeSuccess() =
        getPresenterListener().onRequestValidationPhoneNumberChallengeSuccess()

    override fun requestValidationPhoneNumber(
        requestData: ValidationPhoneNumberRequestData,
        requestConfig: RequestConfig?
    ) = getInteractor().requestValidationPhoneNumber(requestData)

    override fun requestValidationPhoneNumberResendToken(
        requestData: ValidationPhoneNumberResendTokenRequestData,
        requestConfig: RequestConfig?
    ) = getInteractor().requestValidationPhoneNumberResendToken(requestData)

    override fun requestValidationPhoneNumberChallenge(
        requestData: ValidationPhoneNumberChallengeRequestData,
        requestConfig: RequestConfig?
    ) =
        getInteractor().requestValidationPhoneNumberChallenge(requestData, requestConfig)

    /**
     * Returns this presenter, which serves as the interactor listener through the on...Success
     * overrides above.
     */
    override fun getInteractorListener() = this
}
