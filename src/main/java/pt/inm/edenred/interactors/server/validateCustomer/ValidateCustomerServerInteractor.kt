/*
 * Sends customer validation parameters through the protected web requests and hands the server's
 * response data to the interactor listener. createWebRequests must run before validateCustomer,
 * because the request it builds is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Each call first applies any given request config to that
 * same request object, then issues the call.
 */
package pt.inm.edenred.interactors.server.validateCustomer

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.ValidateCustomerParamsRequestData
import pt.inm.edenred.http.edenred.entities.response.ValidateCustomerParamsResponseData
import pt.inm.edenred.interactors.interfaces.validateCustomer.IValidateCustomerInteractor
import pt.inm.edenred.interactors.listeners.validateCustomer.IValidateCustomerInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Interactor that represents requests available on users API (Mobile)
 */
class ValidateCustomerServerInteractor : EdenredServerInteractor<IValidateCustomerInteractorListener>(), IValidateCustomerInteractor {

    /**
     * Define validate web request
     */
    private lateinit var defineValidateWebRequest: EdenredWebRequest

    override fun createWebRequests(requestContextGroup: String) {

        // This one request object is reused by every validateCustomer call.
        this.defineValidateWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, DEFINE_VALIDATE_WEB_REQUEST_ID)
    }

    override fun validateCustomer(requestConfig: RequestConfig?, validateCustomerParamsRequestData: ValidateCustomerParamsRequestData) {
        trySetRequestConfig(requestConfig, this.defineValidateWebRequest)

        // The qualified this refers to the interactor, not the anonymous listener below, so the
        // interactor itself is passed to the request.
        webRequestsContainer.protectedWebRequests.validateCustomerParams(this@ValidateCustomerServerInteractor, defineValidateWebRequest, validateCustomerParamsRequestData
                , object : EdenredRequestListener<ValidateCustomerParamsResponseData> {
            // The parameter type is non-null here, so the data goes to the listener without a null
            // check.
            override fun onRequestSuccess(validateCustomerParamsResponseData: ValidateCustomerParamsResponseData) {
                interactorListener.onValidateCustomerSuccess(validateCustomerParamsResponseData)

            }
        })
    }

    /**
     * The terms, customer and pin interactors each use 1 as the ID of their single request.
     */
    companion object {

        /**
         * Tag for validate customer web request
         */
        private val DEFINE_VALIDATE_WEB_REQUEST_ID = 1
    }

}
