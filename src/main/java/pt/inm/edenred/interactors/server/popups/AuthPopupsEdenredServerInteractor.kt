/*
 * Loads authenticated popups and records two per-popup choices (apply only once, don't show again)
 * through protectedWebRequests, reporting each success to interactorListener. All three methods
 * share authPopupWebRequest, which createWebRequests must set before any of them is called. Each
 * method first passes its optional RequestConfig to trySetRequestConfig for that shared object.
 */
package pt.inm.edenred.interactors.server.popups

import org.json.JSONObject

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.popups.IAuthPopupsInteractor
import pt.inm.edenred.interactors.listeners.popups.IAuthPopupsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor
import pt.inm.edenred.utils.JsonUtils

class AuthPopupsEdenredServerInteractor : EdenredServerInteractor<IAuthPopupsInteractorListener>(), IAuthPopupsInteractor {

    companion object {
        private const val AUTH_POPUP_WEB_REQUEST_ID = 1
    }

    private lateinit var authPopupWebRequest: EdenredWebRequest

    override fun requestAuthPopups(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, authPopupWebRequest)

        val requestBuilder = webRequestsContainer.protectedWebRequests.getAuthPopups(
            this, authPopupWebRequest,
            object : EdenredRequestListener <JSONObject> {
                override fun onRequestSuccess(authPopup: JSONObject?) {
                    // A null JSON body is dropped here, so the listener is not called at all for
                    // an empty result.
                    if(authPopup != null) {
                        // The listener receives the map built by
                        // JsonUtils.convertToPopupItemHashMap, never the raw JSON.
                        interactorListener.onRequestAuthPopupsSuccess(JsonUtils.convertToPopupItemHashMap(authPopup))
                    }
                }
            }
        )

        // Only the popup fetch is added to the retry list; the two apply calls discard the values
        // their protectedWebRequests calls return.
        addRequestToRetryList(authPopupWebRequest, requestBuilder);
    }

    override fun applyOnlyOnce(id: Long, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, authPopupWebRequest)

        webRequestsContainer.protectedWebRequests.applyOnlyOnce(
            this, authPopupWebRequest, id,
            object : EdenredRequestListener<Void> {
                // Uses the same request object as the popup fetch, so a config given to
                // applyOnlyOnce or applyDontShowAgain is applied to that object as well.
                override fun onRequestSuccess(p0: Void?) {
                    interactorListener.onApplyOnlyOnceSuccess()
                }
            }
        )
    }

    override fun applyDontShowAgain(id: Long, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, authPopupWebRequest)

        webRequestsContainer.protectedWebRequests.applyDontShowAgain(
            this, authPopupWebRequest, id,
            object : EdenredRequestListener<Void> {
                override fun onRequestSuccess(p0: Void?) {
                    interactorListener.onApplyDontShowAgainSuccess()
                }
            }
        )
    }

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext

        // Id 1 under the given group is the only request object this interactor builds.
        authPopupWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, AUTH_POPUP_WEB_REQUEST_ID)
    }

}
