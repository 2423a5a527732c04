/*
 * Sends extra customer details to the server through the protected request group and hands the
 * returned CustomerResponseData to the interactor listener. createWebRequests builds the single
 * EdenredWebRequest that requestAddAdditionalCustomerInformation reuses for every send, so it must
 * have run first. Reading the lateinit field before that throws
 * UninitializedPropertyAccessException.
 */
package pt.inm.edenred.interactors.server.register

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.register.IAddAdditionalCustomerInformationInteractor
import pt.inm.edenred.interactors.listeners.register.IAddAdditionalCustomerInformationInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class AddAdditionalCustomerInformationEdenredServerInteractor :
    EdenredServerInteractor<IAddAdditionalCustomerInformationInteractorListener>(),
    IAddAdditionalCustomerInformationInteractor {

    companion object {
        private const val ADD_ADDITIONAL_INFORMATION_WEB_REQUEST_ID = 1
    }

    /**
     * Set only in createWebRequests; each call to requestAddAdditionalCustomerInformation reuses
     * this same object.
     */
    private lateinit var addAdditionalWebRequest: EdenredWebRequest

    override fun requestAddAdditionalCustomerInformation(
        customerRequestData: CustomerRequestData,
        requestConfig: RequestConfig?
    ) {
        // The config may be null, and it is applied to the shared request before the container
        // receives that request.
        trySetRequestConfig(requestConfig, addAdditionalWebRequest)

        webRequestsContainer.protectedWebRequests.addAdditionalCustomerInformation(
            this,
            addAdditionalWebRequest,
            customerRequestData,
            object : EdenredRequestListener<CustomerResponseData> {
                // Only success is overridden here, and the response goes to the listener
                // unchanged.
                override fun onRequestSuccess(customerResponseData: CustomerResponseData) {
                    interactorListener.onRequestAddAdditionalCustomerInformationSuccess(customerResponseData)
                }
            }
        )
    }

    override fun createWebRequests(requestContextGroup: String) {

        val webRequestContext: String = getWebRequestContext()

        // Built from the inherited request context, the caller's group and ID 1.
        addAdditionalWebRequest = EdenredWebRequest(
            webRequestContext,
            requestContextGroup,
            ADD_ADDITIONAL_INFORMATION_WEB_REQUEST_ID
        )
    }
}
