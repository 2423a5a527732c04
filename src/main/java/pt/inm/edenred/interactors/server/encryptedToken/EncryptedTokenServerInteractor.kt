package pt.inm.edenred.interactors.server.encryptedToken

import pt.inm.edenred.entities.EncryptedTokenResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.encryptedToken.IEcryptedTokenInteractor
import pt.inm.edenred.interactors.listeners.encryptedToken.IEncryptedTokenInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

/**
 * Encrypted Token server Interactor
 */
class EncryptedTokenServerInteractor : EdenredServerInteractor<IEncryptedTokenInteractorListener>(), IEcryptedTokenInteractor {

    /**
     * Reference to the web request to request encrypted token
     */
    private lateinit var encryptedTokenWebRequest: EdenredWebRequest

    /**
     * Requests a new encrypted token from the server
     */
    override fun requestEncryptedToken(requestConfig: RequestConfig?)
    {
        // The config is set on the web request before the request is built from it. A null config
        // is passed on as given.
        trySetRequestConfig(requestConfig, encryptedTokenWebRequest)

        val encryptedTokenRequest = webRequestsContainer.protectedWebRequests.getEncryptedToken(this, encryptedTokenWebRequest, object : EdenredRequestListener<EncryptedTokenResponseData> {
            override fun onRequestSuccess(encryptedTokenResponseData: EncryptedTokenResponseData?) {
                // The response may be null, and it reaches the listener unchanged, so listeners
                // must handle a null token.
                interactorListener.onRequestEncryptedTokenSucess(encryptedTokenResponseData)
            }
        })

        // The built request is kept with its web request in the retry list.
        addRequestToRetryList(encryptedTokenWebRequest, encryptedTokenRequest)
    }

    /**
     * Creates and prepares the web requests
     * @param requestContextGroup The context that defined the tag of request and cancel operations
     */
    override fun createWebRequests(requestContextGroup: String) {
        // createWebRequests must run before requestEncryptedToken. Otherwise the lateinit property
        // is unset and reading it throws UninitializedPropertyAccessException.
        encryptedTokenWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, ENCRYPTED_TOKEN_WEB_REQUEST_ID)
    }

    companion object {

        /**
         * The web request id to request Encrypted Token
         */
        private const val ENCRYPTED_TOKEN_WEB_REQUEST_ID = 1

    }
}
