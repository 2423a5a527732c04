/*
 * Builds and starts social-login requests: each of the two methods picks its own path part, turns
 * it into a URL through initUrl, and hands that URL, the caller's request data, listener and
 * validator to startRequest from the shared base class. Both use method code 1 and expect a
 * LoginResponseData, so they differ only in path part and request data class. The value
 * startRequest returns is not kept, so callers get results only through the listener.
 */
package pt.inm.edenred.http.edenred.webrequests

import pt.inm.edenred.http.callbacks.EdenredResponseValidator
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.EdenredWebRequestsContainer
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.LoginWithFacebookRequestData
import pt.inm.edenred.http.edenred.entities.request.LoginWithGoogleRequestData
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.http.edenred.interfaces.IEdenredWebRequestsContext
import pt.inm.edenred.http.edenred.webrequests.base.EdenredBaseWebRequests

class SocialEdenredWebRequests(
    endPoint: String,
    webRequestsContainer: EdenredWebRequestsContainer
) : EdenredBaseWebRequests(endPoint, webRequestsContainer) {

    /**
     * Path parts given to initUrl, one for each social provider.
     */
    companion object {
        private const val GOOGLE_PATH_PART = "googleAuth"
        private const val FACEBOOK_PATH_PART = "facebookAuth"
    }

    /**
     * Sends the Facebook login data to the facebookAuth path part; the outcome reaches
     * requestListener, and responseValidator is passed to startRequest as given.
     */
    fun loginWithFacebook(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        loginWithFacebookRequestData: LoginWithFacebookRequestData,
        requestListener: EdenredRequestListener<LoginResponseData>,
        responseValidator: EdenredResponseValidator
    ) {

        val urlBuilder = initUrl(FACEBOOK_PATH_PART)

        startRequest(
            context = context,
            webRequest = webRequest,
            urlString = urlBuilder.toString(),
            method = 1,
            requestData = loginWithFacebookRequestData,
            requestDataClass = LoginWithFacebookRequestData::class.java,
            requestListener = requestListener,
            responseDataClass = LoginResponseData::class.java,
            responseValidator = responseValidator
        )
    }

    /**
     * Same flow as loginWithFacebook but with the googleAuth path part and
     * LoginWithGoogleRequestData as the request class; the parameter named
     * loginWithFacebookRequestData carries the Google data here.
     */
    fun loginWithGoogle(
        context: IEdenredWebRequestsContext,
        webRequest: EdenredWebRequest,
        loginWithFacebookRequestData: LoginWithGoogleRequestData,
        requestListener: EdenredRequestListener<LoginResponseData>,
        responseValidator: EdenredResponseValidator
    ) {

        val urlBuilder = initUrl(GOOGLE_PATH_PART)

        startRequest(
            context = context,
            webRequest = webRequest,
            urlString = urlBuilder.toString(),
            method = 1,
            requestData = loginWithFacebookRequestData,
            requestDataClass = LoginWithGoogleRequestData::class.java,
            requestListener = requestListener,
            responseDataClass = LoginResponseData::class.java,
            responseValidator = responseValidator
        )
    }
}
