/*
 * Sends the request that saves a password under the social/savepass path, with
 * SavePasswordRequestData as the body.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.SavePasswordRequestData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests

class RegisterWebRequests(endPoint: String, webRequestsContainer: EdenredWebRequestsContainer) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {
    companion object {
        /**
         * One constant holds two segments joined by a slash, so initUrl receives it as a single
         * part.
         */
        const val SOCIAL_SAVE_PASS_PATH_PART: String = "social/savepass"
    }

    public fun savePass(context: IEdenredWebRequestsContext, webRequest: EdenredWebRequest, savePasswordRequestData: SavePasswordRequestData, requestListener: EdenredRequestListener<Void?>): Unit {
        // Like createCustomer, it passes 1 with a body and its class. The response class is Void,
        // and the builder is discarded.
        this.startRequest(context, webRequest, initUrl(SOCIAL_SAVE_PASS_PATH_PART).toString(), 1, savePasswordRequestData, SavePasswordRequestData::class.java, requestListener, Void::class.java)
    }
}
