/*
 * Sends customer web calls through the shared protected web requests container: fetch a customer,
 * save a customer, or upload a customer image. Results go to the interactor listener: success for
 * every call, and failure only for the upload. createWebRequests must run first, because
 * requestUser and saveUser read the two lateinit requests it builds; calling them earlier throws
 * UninitializedPropertyAccessException.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.CustomerRequestData
import pt.inm.edenred.http.edenred.entities.response.CustomerResponseData
import pt.inm.edenred.interactors.interfaces.customer.IUserInteractor
import pt.inm.edenred.interactors.listeners.customer.IUserInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class UserEdenredServerInteractor : EdenredServerInteractor<IUserInteractorListener>(), IUserInteractor {

    /**
     * Built once in createWebRequests and reused by every requestUser call. It is also the request
     * registered with the retry list.
     */
    private lateinit var requestCustomerWebRequest : EdenredWebRequest
    private lateinit var saveCustomerWebRequest : EdenredWebRequest

    // region Interface object
    override fun requestUser(requestConfig : RequestConfig?) {
        trySetRequestConfig(requestConfig, requestCustomerWebRequest)

        val webRequestBuilder = webRequestsContainer.protectedWebRequests.requestCustomer(this, requestCustomerWebRequest,
            object: EdenredRequestListener<CustomerResponseData> {
                override fun onRequestSuccess(customerResponseData: CustomerResponseData) {
                    interactorListener.onRequestUserSuccess(customerResponseData)
                }
        })

        // Only the fetch is handed to addRequestToRetryList, with the builder the container
        // returned; saveUser keeps no builder.
        addRequestToRetryList(requestCustomerWebRequest, webRequestBuilder)
    }

    override fun saveUser(requestConfig: RequestConfig?, customerRequestData: CustomerRequestData) {
        trySetRequestConfig(requestConfig, saveCustomerWebRequest)
        webRequestsContainer.protectedWebRequests.saveCustomer(this, saveCustomerWebRequest, customerRequestData,
            object: EdenredRequestListener<CustomerResponseData> {
                override fun onRequestSuccess(customerResponseData: CustomerResponseData) {
                    interactorListener.onSaveUserSuccess(customerResponseData)
                }
            })
    }
    // endregion

    // region Base object
    override fun createWebRequests(requestContextGroup : String) {
        val webRequestContext = webRequestContext

        // Both requests share one context and group and differ only by id: 1 for fetch, 2 for
        // save.
        requestCustomerWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_CUSTOMER_WEB_REQUEST_ID)
        saveCustomerWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, SAVE_CUSTOMER_WEB_REQUEST_ID)
    }
    // endregion Base object

    // region Methods
    override fun uploadCustomerImage(requestConfig: RequestConfig?, filePath: String) {
        // requestConfig is ignored here and no stored request is used. The container gets the path
        // and two lambdas, one for success, whose argument is discarded, and one for failure.
        webRequestsContainer.protectedWebRequests.uploadCustomerImage(
            filePath,
            { _ ->
                interactorListener.onUploadCustomerImageSuccess()
            },
            {
                interactorListener.onUploadCustomerImageFail()
            }
        )
    }
    // endregion Methods

    companion object {

        private const val REQUEST_CUSTOMER_WEB_REQUEST_ID = 1
        private const val SAVE_CUSTOMER_WEB_REQUEST_ID = 2

    }
}
