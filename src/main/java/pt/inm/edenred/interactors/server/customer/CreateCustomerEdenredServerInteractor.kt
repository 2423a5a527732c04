/*
 * Registers a new customer through the customer web requests container. When the response carries
 * a token, that token is stored on the shared container before the listener is told about the
 * result. createWebRequests must run before requestCreateCustomer, because
 * createCustomerWebRequest is lateinit. The optional request config is applied to the web request
 * before the call starts.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CustomerCreateRequestData
import pt.inm.edenred.http.edenred.entities.response.CreateCustomerResponseData
import pt.inm.edenred.interactors.interfaces.customer.ICreateCustomerInteractor
import pt.inm.edenred.interactors.listeners.customer.ICreateCustomerInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class CreateCustomerEdenredServerInteractor : EdenredServerInteractor<ICreateCustomerInteractorListener>(), ICreateCustomerInteractor {

    companion object {
        private val CREATE_CUSTOMER_WEB_REQUEST_ID = 1
    }

    private lateinit var createCustomerWebRequest: EdenredWebRequest

    override fun requestCreateCustomer(customerCreateRequestData: CustomerCreateRequestData, requestConfig: RequestConfig?) {
        // Applies the optional config before the call, and it stays on the web request object that
        // later calls reuse.
        trySetRequestConfig(requestConfig, createCustomerWebRequest)

        webRequestsContainer.customerWebRequests
                .createCustomer(this, createCustomerWebRequest, customerCreateRequestData,
                        object : EdenredRequestListener<CreateCustomerResponseData> {
                            override fun onRequestSuccess(createCustomerResponseData: CreateCustomerResponseData) {
                                // The token is copied to a local so the null check smart-casts it,
                                // which a property of another class may not allow.
                                val token = createCustomerResponseData.token
                                // If the token is null, the container keeps whatever
                                // authentication token it already had.
                                if (token != null) {
                                    // Storing the token on webRequestsContainer makes it visible
                                    // to every interactor that shares that container. Because it
                                    // happens before the listener call, anything the listener
                                    // starts through the container already sees the new token.
                                    webRequestsContainer.authenticationToken = token
                                }

                                // Called whether or not a token was present, and given the full
                                // response.
                                interactorListener.onCreateCustomerSuccess(createCustomerResponseData)
                            }
                        })
    }

    override fun createWebRequests(requestContextGroup: String) {
        createCustomerWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup,
                CREATE_CUSTOMER_WEB_REQUEST_ID)
    }
}
