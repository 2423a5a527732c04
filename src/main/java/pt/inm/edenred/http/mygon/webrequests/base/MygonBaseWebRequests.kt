/*
 * Fills in the Mygon-specific parts of the generic BaseWebRequests: the request manager, an apiKey
 * header and a fixed set of query parameters. The header is written once, into the inherited
 * headers map, when an instance is built. The manager and the parameters are computed again on
 * every read. Subclasses such as ShopWebRequests only build paths and rely on this class for these
 * shared values.
 */
package pt.inm.edenred.http.mygon.webrequests.base

import pt.inm.edenred.http.common.BaseWebRequests
import pt.inm.edenred.http.mygon.MygonWebRequest
import pt.inm.edenred.http.mygon.MygonWebRequestsContainer
import pt.inm.edenred.http.mygon.entities.MygonHeaderResponseData
import pt.inm.edenred.http.mygon.entities.MygonRequestError
import pt.inm.edenred.http.mygon.interfaces.IMygonWebRequestsContext
import pt.inm.webrequests.RequestManager

abstract class MygonBaseWebRequests(endpoint: String, private val webRequestsContainer: MygonWebRequestsContainer, apiKey: String) : BaseWebRequests<MygonWebRequest, IMygonWebRequestsContext, RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData>, MygonRequestError, MygonHeaderResponseData>(endpoint) {

    /**
     * Runs at construction, so the key is in place before any subclass method can start a request.
     */
    init{
        //add common headers
        headers.put(API_KEY_HEADER, apiKey)
    }

    /**
     * Read from the container on each access instead of being stored, so this class keeps no
     * manager of its own.
     */
    override val requestManager: RequestManager<IMygonWebRequestsContext, MygonWebRequest, MygonHeaderResponseData> get() {
        return webRequestsContainer.mygonRequestManager
    }

    override val commonQueryParams: Map<String, String> get() {
        return mapOf(LANGUAGE_NAME to LANGUAGE_VALUE, APP_VERSION_NAME to "1.0", CHANNEL_NAME to CHANNEL_VALUE)
    }

    companion object{

        private val CLIENT_APPLICATION_NAME = "clientApplication"
        private val CLIENT_APPLICATION_VALUE = "Android"

        private val APP_TYPE_NAME = "appType"
        private val APP_TYPE_VALUE = "ANDROID"
        private val APP_VERSION_NAME = "appVersion"

        private val LANGUAGE_NAME = "language"
        private val LANGUAGE_VALUE = "pt_PT"
        private val CHANNEL_NAME = "channel"
        private val CHANNEL_VALUE = "MOBILE"

        private val CONTENT_TYPE_NAME = "Content-Type"
        private val CONTENT_TYPE_VALUE = "application/json"

        private val API_KEY_HEADER = "apiKey"

    }
}
