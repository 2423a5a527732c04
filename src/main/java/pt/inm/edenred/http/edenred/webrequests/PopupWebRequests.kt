/*
 * Builds popup addresses: getPopupImage only returns an image URL string for a popup id without
 * starting a request, and getLoginPopup fetches the login popup as a raw JSONObject.
 */
package pt.inm.edenred.http.edenred.webrequests

import org.json.JSONObject
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests
import pt.inm.webrequests.IRequestBuilder

public class PopupWebRequests(endpoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endpoint, webRequestsContainer) {
    companion object {
        const val IMAGE_PATH_PART: String = "image"
    }

    public fun getPopupImage(popupId: String): String {
        // popupId comes before the image constant, so id "5" gives the parts 5, image.
        return initUrl(popupId, IMAGE_PATH_PART).toString()
    }

    fun getLoginPopup(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, requestListener: EdenredRequestListener<JSONObject>): IRequestBuilder<EdenredWebRequest> {
        // No path parts are given, so initUrl builds from this instance's endpoint alone.
        return this.startRequest(context, webRequest, initUrl().toString(), 0, requestListener, JSONObject::class.java)
    }

}
