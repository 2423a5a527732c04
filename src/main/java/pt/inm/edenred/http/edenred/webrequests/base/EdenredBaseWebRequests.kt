/*
 * Shared base for the Edenred request classes: it fixes the generic types of BaseWebRequests,
 * takes its request manager from the container on every access, and supplies commonQueryParams and
 * the Authorization header value for the base class to use. Subclasses build a URL with initUrl
 * and pass it to startRequest.
 */
package pt.inm.edenred.http.edenred.webrequests.base

import pt.inm.edenred.helpers.getAppVersionNameWithoutBuildNumber
import pt.inm.edenred.http.common.BaseWebRequests
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.entities.EdenredHeaderResponseData
import pt.inm.edenred.http.edenred.entities.EdenredRequestError
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.webrequests.RequestManager

abstract class EdenredBaseWebRequests(
    endpoint: String,
    private val webRequestsContainer: EdenredWebRequestsContainer
) : BaseWebRequests<
        EdenredWebRequest,
        IEdenredWebRequestsContext,
        RequestManager<
                IEdenredWebRequestsContext,
                EdenredWebRequest,
                EdenredHeaderResponseData>,
        EdenredRequestError,
        EdenredHeaderResponseData>(endpoint) {

    companion object {

        const val DEVICE_TYPE_NAME = "deviceType"
        const val DEVICE_TYPE_VALUE = "ANDROID"

        const val LANGUAGE_CODE_NAME = "languageCode"
        const val LANGUAGE_CODE_VALUE = "pt-PT"

        private const val APP_VERSION_NAME = "appVersion"

        private const val CHANNEL_NAME = "channel"
        const val CHANNEL_VALUE = "MOBILE"

        private const val APP_TYPE_NAME = "appType"
        private const val APP_TYPE_VALUE = "ANDROID"

        const val AUTHORIZATION_NAME = "Authorization"

        const val LAST_DATE_NAME = "lastDate"
    }

    private val tag: String by lazy { this::class.java.simpleName }

    /**
     * Writing the token also writes it into headers under Authorization; assigning null stores a
     * null value under that key rather than removing it.
     */
    var authenticationToken: String? = null
        set(value) {
            field = value

            (headers as MutableMap<String, String?>)[AUTHORIZATION_NAME] = field
        }

    /**
     * Read from the container on each access, so a manager replaced in the container is picked up
     * without rebuilding this object.
     */
    override val requestManager: RequestManager<IEdenredWebRequestsContext, EdenredWebRequest, EdenredHeaderResponseData> get() {
        return webRequestsContainer.edenredRequestManager
    }

    /**
     * A new map is built on each access, so the app version is looked up again every time.
     */
    override val commonQueryParams: Map<String, String> get() {
        return mapOf(
            CHANNEL_NAME to CHANNEL_VALUE,
            APP_TYPE_NAME to APP_TYPE_VALUE,
            APP_VERSION_NAME to getAppVersionNameWithoutBuildNumber()
        )
    }
}
