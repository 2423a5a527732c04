/*
 * Asks the server, through the authentication web requests, to send the email validation message
 * again for a caller-given user id, and tells the interactor listener when that succeeds.
 * createWebRequests must run before resendEmailValidation, because it assigns the lateinit request
 * that resendEmailValidation configures and sends. Calling in the other order throws an
 * UninitializedPropertyAccessException.
 */
package pt.inm.edenred.interactors.server.resendEmailValidation

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ResendEmailValidationRequestData
import pt.inm.edenred.interactors.interfaces.resendEmailValidation.IPublicResendEmailValidationInteractor
import pt.inm.edenred.interactors.listeners.resendEmailValidation.IPublicResendEmailValidationInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class PublicResendEmailValidationServerInteractor : EdenredServerInteractor<IPublicResendEmailValidationInteractorListener>(), IPublicResendEmailValidationInteractor {

	companion object {
		/**
		 * Used only to tell this interactor's request apart within its context group. The other
		 * interactors also use 1 for their first request.
		 */
		private const val RESEND_EMAIL_VALIDATION_WEB_REQUEST_ID = 1;
	}

	//region -- Model

	private lateinit var resendEmailValidationWebRequest: EdenredWebRequest;

	//endregion

	//region -- WebRequests

	override fun createWebRequests(requestContextGroup: String) {
		// Binds the request to the group passed in by the base class, so a later send runs under
		// that group.
		resendEmailValidationWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, RESEND_EMAIL_VALIDATION_WEB_REQUEST_ID);
	}

	//endregion

	//region -- IPublicResendEmailValidationInteractor

	override fun resendEmailValidation(userId: String?, requestConfig: RequestConfig?) {
		// The nullable config is handed on as is, before the send, so it applies to this call.
		trySetRequestConfig(requestConfig, resendEmailValidationWebRequest);
		// A null userId is not rejected here. It goes into the request body unchanged.
		val requestData = ResendEmailValidationRequestData(userId);
		// Uses authenticationWebRequests with a request body. The protected variant in
		// ResendEmailValidationEdenredServerInteractor sends no user id.
		EdenredServerInteractor.webRequestsContainer
			.authenticationWebRequests
			.resendEmailValidation(this, resendEmailValidationWebRequest, requestData, object : EdenredRequestListener<Void> {
				override fun onRequestSuccess(response: Void?) {
					// The response type is Void, so the listener learns only that the call
					// succeeded.
					interactorListener.onResendEmailValidationSuccess();
				}
			});
	}

	//endregion

}
