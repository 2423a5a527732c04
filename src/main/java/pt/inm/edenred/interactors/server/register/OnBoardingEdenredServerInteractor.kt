/*
 * Triggers onboarding through the protected request group and reports the returned
 * CustomerResponseData to the listener. The call sends no payload of its own. createWebRequests
 * must run before applyOnBoarding, which reuses the lateinit request that createWebRequests
 * creates.
 */
package pt.inm.edenred.interactors.server.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.register.IOnBoardingInteractor
import pt.inm.edenred.interactors.listeners.register.IOnBoardingInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class OnBoardingEdenredServerInteractor : EdenredServerInteractor<IOnBoardingInteractorListener>(),
    IOnBoardingInteractor {

    companion object {
        private const val APPLY_ON_BOARDING_WEB_REQUEST_ID = 1
    }

    private lateinit var applyOnBoardingWebRequest: EdenredWebRequest

    /**
     * Only the optional config is taken, and the container call carries no request body argument.
     */
    override fun applyOnBoarding(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, applyOnBoardingWebRequest)

        webRequestsContainer.protectedWebRequests.applyOnboarding(
            this,
            applyOnBoardingWebRequest,
            object : EdenredRequestListener<CustomerResponseData> {
                // The response type is nullable here, unlike in the other register interactors.
                override fun onRequestSuccess(customerResponseData: CustomerResponseData?) {
                    // A null response ends the call silently: the listener is not told of success,
                    // or of anything else, from this callback.
                    if (customerResponseData != null) {
                        interactorListener.onApplyOnBoardingSuccess(customerResponseData)
                    }
                }
            }
        )
    }

    override fun createWebRequests(requestContextGroup: String) {

        val webRequestContext: String = getWebRequestContext()

        applyOnBoardingWebRequest = EdenredWebRequest(
            webRequestContext,
            requestContextGroup,
            APPLY_ON_BOARDING_WEB_REQUEST_ID
        )
    }
}
