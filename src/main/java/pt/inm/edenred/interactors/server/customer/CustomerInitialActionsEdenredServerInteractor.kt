/*
 * Connects the customer initial-actions interactor to the server through two web requests: one
 * asks which initial actions are currently possible and the other executes an action. Each request
 * method first applies the caller's optional RequestConfig to its own web request. It then passes
 * that request, this interactor and an anonymous listener to the shared protectedWebRequests held
 * in the static webRequestsContainer. On success the listener relays the outcome to the interactor
 * listener, if one is set. createWebRequests must run before either request method, because both
 * read lateinit fields.
 */
package pt.inm.edenred.interactors.server.customer

import pt.inm.edenred.extensions.toArrayList
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.InitialActionsRequestData
import pt.inm.edenred.http.edenred.entities.response.InitialActionsResponseData
import pt.inm.edenred.interactors.interfaces.customer.ICustomerInitialActionsInteractor
import pt.inm.edenred.interactors.listeners.customer.ICustomerInitialActionsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

@SuppressWarnings("unused")
class CustomerInitialActionsEdenredServerInteractor : EdenredServerInteractor<ICustomerInitialActionsInteractorListener>(), ICustomerInitialActionsInteractor{
/* +----------------------------------------------------------------------------------------------
 *
 *      CONSTANT AND STATIC ATTRIBUTES
 *
 * ---------------------------------------------------------------------------------------------*/
    companion object {
        /**
         * Gives each of the two web requests its own id, passed to EdenredWebRequest together with
         * the context group.
         */
        private const val CHECK_INITIAL_ACTIONS_WEB_REQUEST_ID : Int = 1
        private const val EXECUTE_INITIAL_ACTIONS_WEB_REQUEST_ID : Int = 2
    }
/* +----------------------------------------------------------------------------------------------
 *
 *      INHERITED INTERACTOR WEB REQUESTS
 *
 * ---------------------------------------------------------------------------------------------*/
    /**
     *
     * CHECK INITIAL ACTIONS WEB REQUEST
     *
     * API: Retrieves the current possible initial actions to perform
     *
     */
    private lateinit var checkInitialActionsWebRequest : EdenredWebRequest
    /**
     *
     * EXECUTE INITIAL ACTIONS WEB REQUEST
     *
     * API: Executes an initial action on the server
     *
     */
    private lateinit var executeInitialActionsWebRequest : EdenredWebRequest
    /* +------------------------------------------------------------------------------------------
     *
     *      CONSTRUCTORS AND BUILDERS
     *
     * -----------------------------------------------------------------------------------------*/
    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = this.webRequestContext
        // Both requests are built from the same context and group, so only the id tells them
        // apart.
        this.checkInitialActionsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, CHECK_INITIAL_ACTIONS_WEB_REQUEST_ID)
        this.executeInitialActionsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, EXECUTE_INITIAL_ACTIONS_WEB_REQUEST_ID)
    }
    /* +------------------------------------------------------------------------------------------
     *
     *      INTERACTOR REQUEST METHODS
     *
     * -----------------------------------------------------------------------------------------*/
    override fun checkInitialActions(requestConfig : RequestConfig?) {
        // Applies the optional config to the check request alone, leaving the execute request's
        // settings untouched.
        this.trySetRequestConfig(requestConfig, this.checkInitialActionsWebRequest)
        EdenredServerInteractor.webRequestsContainer.protectedWebRequests.checkInitialActions(this, this.checkInitialActionsWebRequest, object : EdenredRequestListener<Array<InitialActionsResponseData>> {
            override fun onRequestSuccess(responseData: Array<InitialActionsResponseData>) {
                // The response array is converted with toArrayList before it reaches the listener;
                // because of the safe call, the result is dropped when no listener is attached.
                this@CustomerInitialActionsEdenredServerInteractor.interactorListener?.onCheckInitialActionsSuccess(responseData.toArrayList())
            }
        })
    }
    override fun executeInitialActions(requestData: InitialActionsRequestData, requestConfig : RequestConfig?) {
        this.trySetRequestConfig(requestConfig, this.executeInitialActionsWebRequest)
        // The listener is typed to Void, since a successful execution carries no body.
        EdenredServerInteractor.webRequestsContainer.protectedWebRequests.executeInitialActions(this, this.executeInitialActionsWebRequest, requestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(responseData: Void?) {
                // No data is forwarded, so the listener only learns that the action went through.
                this@CustomerInitialActionsEdenredServerInteractor.interactorListener?.onExecuteInitialActionsSuccess()
            }
        })
    }
}
