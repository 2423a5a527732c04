/*
 * Fetches the login popup through popupWebRequests, converts any JSON result to a popup map and
 * passes it to interactorListener, and builds popup image locations from a popup id.
 * createWebRequests must set loginPopupWebRequest before requestLoginPopup runs, since that
 * lateinit field is read there.
 */
package pt.inm.edenred.interactors.server.popups

import org.json.JSONObject

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.popups.ILoginPopupInteractor
import pt.inm.edenred.interactors.listeners.popup.ILoginPopupInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor
import pt.inm.edenred.utils.JsonUtils

class LoginPopupEdenredServerInteractor : EdenredServerInteractor<ILoginPopupInteractorListener>(), ILoginPopupInteractor {

    companion object {

        private const val LOGIN_POPUP_WEB_REQUEST_ID = 1

    }

    private lateinit var loginPopupWebRequest: EdenredWebRequest

    override fun requestLoginPopup(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, loginPopupWebRequest)

        val requestBuilder = webRequestsContainer.popupWebRequests.getLoginPopup(
            this, loginPopupWebRequest,
            object: EdenredRequestListener<JSONObject> {
                override fun onRequestSuccess(loginPopup: JSONObject?) {
                    // A null response skips the conversion, but the listener is still called with
                    // null, so it must handle a missing popup.
                    val loginPopupHashMap = loginPopup?.let {
                        JsonUtils.convertToPopupItemHashMap(it)
                    }
                    interactorListener.onRequestLoginPopupSuccess(loginPopupHashMap)
                }
            }
        )

        // The builder is registered with addRequestToRetryList under the same request object the
        // config was applied to.
        addRequestToRetryList(loginPopupWebRequest, requestBuilder)
    }

    override fun getPopupImageUrl(popupId: String): String {
        // Builds the image location through popupWebRequests without sending a request.
        return webRequestsContainer.popupWebRequests.getPopupImage(popupId)
    }

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext

        // Id 1 within the given group; this is the only request object this interactor creates.
        loginPopupWebRequest = EdenredWebRequest(
            webRequestContext,
            requestContextGroup,
            LOGIN_POPUP_WEB_REQUEST_ID
        )
    }

}
