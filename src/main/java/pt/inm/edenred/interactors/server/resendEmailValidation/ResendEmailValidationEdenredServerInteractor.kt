/*
 * Asks the server to send the email validation message again through the protected web requests,
 * with no user id in the call, and reports success to the interactor listener. createWebRequests
 * must run first, because it assigns the lateinit request that resendEmailValidation configures
 * and sends.
 */
package pt.inm.edenred.interactors.server.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IResendEmailValidationInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class ResendEmailValidationEdenredServerInteractor : EdenredServerInteractor<IResendEmailValidationInteractorListener>(), IResendEmailValidationInteractor {

	companion object {
		private const val RESEND_EMAIL_VALIDATION_WEB_REQUEST_ID = 1;
	}

	//region -- Model

	private lateinit var resendEmailValidationWebRequest: EdenredWebRequest;

	//endregion

	//region -- WebRequests

	override fun createWebRequests(requestContextGroup: String) {
		// Pairs ID 1 with the group passed in by the base class. Until this runs,
		// resendEmailValidation throws.
		resendEmailValidationWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, RESEND_EMAIL_VALIDATION_WEB_REQUEST_ID);
	}

	//endregion

	//region -- IResendEmailValidationInteractor

	override fun resendEmailValidation(requestConfig: RequestConfig?) {
		// The config is applied before the send, so timeouts or similar settings in it take effect
		// for this call.
		trySetRequestConfig(requestConfig, resendEmailValidationWebRequest);
		// Uses protectedWebRequests and passes no request data, unlike the public interactor,
		// which builds a body with a userId.
		EdenredServerInteractor.webRequestsContainer
			.protectedWebRequests
			.resendEmailValidation(this, resendEmailValidationWebRequest, object : EdenredRequestListener<Void> {
				override fun onRequestSuccess(response: Void?) {
					// The Void response carries nothing, so only the fact of success reaches the
					// listener.
					interactorListener.onResendEmailValidationSuccess();
				}
			});
	}

	//endregion

}
