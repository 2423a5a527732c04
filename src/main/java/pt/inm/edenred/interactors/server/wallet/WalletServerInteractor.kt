/*
 * Fetches wallet movements and wallet recharges from the server and reports the results to an
 * IWalletInteractorListener. createWebRequests builds one EdenredWebRequest per operation, each
 * tagged with its own request ID. Each request method then applies an optional RequestConfig to
 * that object, asks protectedWebRequests to build the call with a success callback, and passes the
 * web request and builder to addRequestToRetryList. createWebRequests must therefore run before
 * either request method.
 */
package pt.inm.edenred.interactors.server.wallet

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.WalletMovementsQueryStringArgs
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.http.edenred.entities.wallet.recharge.WalletRechargeResponseData
import pt.inm.edenred.interactors.interfaces.wallet.IWalletInteractor
import pt.inm.edenred.interactors.listeners.wallet.IWalletInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class WalletServerInteractor : EdenredServerInteractor<IWalletInteractorListener>(), IWalletInteractor {

    /*************************************************************************************************\
     ***************************************** CONST/ENUMS *******************************************
     *************************************************************************************************/

    companion object {
        /**
         * Distinct IDs let the two EdenredWebRequest objects be told apart within the same request
         * context group.
         */
        private const val REQUEST_WALLET_MOVEMENTS_REQUEST_ID = 1
        private const val REQUEST_WALLET_RECHARGES_REQUEST_ID = 2
    }


    /*************************************************************************************************\
     ********************************************* FIELDS ********************************************
     *************************************************************************************************/

    private lateinit var requestWalletMovementsWebRequest : EdenredWebRequest
    /**
     * Both lateinit fields are set only in createWebRequests; calling a request method first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var requestWalletRechargesWebRequest : EdenredWebRequest


    /*************************************************************************************************\
     **************************************** WEB REQUESTS *******************************************
     *************************************************************************************************/

    override fun createWebRequests(requestContextGroup: String) {
        requestWalletMovementsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_WALLET_MOVEMENTS_REQUEST_ID)
        requestWalletRechargesWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REQUEST_WALLET_RECHARGES_REQUEST_ID)
    }


    /*************************************************************************************************\
     ********************************************* REQUESTS ******************************************
     *************************************************************************************************/

    override fun requestWalletMovements(currentPosition : Int, id: String, productDetails : String?, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?) {
        // The config is applied to the shared web request object before the call is built, so it
        // takes effect for this call.
        trySetRequestConfig(requestConfig, requestWalletMovementsWebRequest)
        // Only onRequestSuccess is overridden in the anonymous listener; the response data is
        // forwarded along with the caller's inputs.
        val requestBuilder = webRequestsContainer.protectedWebRequests.getWalletMovements(this, requestWalletMovementsWebRequest, id, queryParams, object : EdenredRequestListener<WalletMovementsListResponseData>{
            override fun onRequestSuccess(walletMovementsListResponseData: WalletMovementsListResponseData) {
                // currentPosition and productDetails are not used in the server call itself; they
                // are only handed back with the response, along with id.
                interactorListener.onRequestWalletMovementsSuccess(id, currentPosition, productDetails, walletMovementsListResponseData)
            }
        })
        // The built request is registered, together with its web request, through the base class's
        // addRequestToRetryList.
        addRequestToRetryList(requestWalletMovementsWebRequest, requestBuilder)
    }

    /**
     * Uses the same query-string type as movements, but the success callback passes on only the
     * response data, not id.
     */
    override fun requestWalletRecharges(id: String, queryParams: WalletMovementsQueryStringArgs, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, requestWalletRechargesWebRequest)
        val requestBuilder = webRequestsContainer.protectedWebRequests.getRecharges(this, requestWalletRechargesWebRequest, id, queryParams, object : EdenredRequestListener<WalletRechargeResponseData>{
            override fun onRequestSuccess(walletRechargeResponseData: WalletRechargeResponseData) {
                interactorListener.onRequestWalletRechargesSuccess(walletRechargeResponseData)
            }
        })
        addRequestToRetryList(requestWalletRechargesWebRequest, requestBuilder)
    }

}
