/*
 * Drives the three server steps of phone number validation: starting validation, resending the
 * token and answering the challenge. createWebRequests builds one EdenredWebRequest per step from
 * a shared context, the given group and a distinct id. It must run before any request method,
 * since those fields are lateinit. Each request method passes its optional RequestConfig to
 * trySetRequestConfig for that step's stored request. It then asks the protected web requests
 * container to send the given data, and forwards only success to the interactor listener.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberChallengeRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberRequestData
import pt.inm.edenred.http.edenred.entities.request.ValidationPhoneNumberResendTokenRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidationPhoneNumberProcessResponseData
import pt.inm.edenred.interactors.interfaces.customer.IValidationPhoneNumberInteractor
import pt.inm.edenred.interactors.listeners.customer.IValidationPhoneNumberInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ValidationPhoneNumberServerInteractor : EdenredServerInteractor<IValidationPhoneNumberInteractorListener>(), IValidationPhoneNumberInteractor {

    /**
     * Reused across calls, so a second requestValidationPhoneNumber sends through this same
     * object.
     */
    private lateinit var validatePhoneNumberWebRequest : EdenredWebRequest
    private lateinit var validatePhoneNumberResendTokenWebRequest : EdenredWebRequest
    private lateinit var validatePhoneNumberChallengeWebRequest : EdenredWebRequest


    // region Base object
    override fun createWebRequests(requestContextGroup : String) {
        // Read once into a local, so all three requests get the same context instance.
        val webRequestContext = webRequestContext

        validatePhoneNumberWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, VALIDATE_PHONE_NUMBER_WEB_REQUEST_ID)

        validatePhoneNumberResendTokenWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, VALIDATE_PHONE_NUMBER_RESEND_TOKEN_WEB_REQUEST_ID)
        validatePhoneNumberChallengeWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, VALIDATE_PHONE_NUMBER_CHALLENGE_WEB_REQUEST_ID)
    }
    // endregion Base object

    // region Interface object
    override fun requestValidationPhoneNumber(requestData: ValidationPhoneNumberRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, validatePhoneNumberWebRequest)

        webRequestsContainer.protectedWebRequests.requestValidationPhoneNumber(this, validatePhoneNumberWebRequest, requestData,
            object : EdenredRequestListener<ValidationPhoneNumberProcessResponseData>{
                // The response is nullable and is passed on unchanged, so the listener must accept
                // a null result.
                override fun onRequestSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {
                    interactorListener.onRequestValidationPhoneNumberSuccess(responseData)
                }
            }
        )
    }

    override fun requestValidationPhoneNumberResendToken(requestData: ValidationPhoneNumberResendTokenRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, validatePhoneNumberResendTokenWebRequest)

        webRequestsContainer.protectedWebRequests.requestValidationPhoneNumberResendToken(this, validatePhoneNumberResendTokenWebRequest, requestData,
            object : EdenredRequestListener<ValidationPhoneNumberProcessResponseData> {
                // Start and resend share one response type, so the listener receives the same kind
                // of process data for both.
                override fun onRequestSuccess(responseData: ValidationPhoneNumberProcessResponseData?) {
                    interactorListener.onRequestValidationPhoneNumberResendTokenSuccess(responseData)
                }
            }
        )
    }

    override fun requestValidationPhoneNumberChallenge(requestData: ValidationPhoneNumberChallengeRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, validatePhoneNumberChallengeWebRequest)

        webRequestsContainer.protectedWebRequests.requestValidationPhoneNumberChallenge(this, validatePhoneNumberChallengeWebRequest, requestData,
            object : EdenredRequestListener<Void> {
                // The listener is typed Void, so no body is used, and the listener is told of
                // success without any data.
                override fun onRequestSuccess(responseData: Void?) {
                    interactorListener.onRequestValidationPhoneNumberChallengeSuccess()
                }
            }
        )
    }
    // endregion

    companion object {
        /**
         * Each step gets its own id, 1 to 3, which is passed with the group to its
         * EdenredWebRequest.
         */
        const val VALIDATE_PHONE_NUMBER_WEB_REQUEST_ID : Int = 1
        const val VALIDATE_PHONE_NUMBER_RESEND_TOKEN_WEB_REQUEST_ID : Int = 2
        const val VALIDATE_PHONE_NUMBER_CHALLENGE_WEB_REQUEST_ID : Int = 3
    }
}
