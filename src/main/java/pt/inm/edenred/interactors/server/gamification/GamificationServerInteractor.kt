/*
 * Fetches gamification data (customer medals, customer points and last login) through the
 * protected web requests and passes each successful result to interactorListener.
 * createWebRequests has to run before any request method, because it initializes the lateinit
 * request objects; without it those methods throw UninitializedPropertyAccessException. Each
 * request method follows the same order: apply the optional config, start the call with a success
 * callback, then add the started call to the retry list. The medals and last-login calls share
 * gamificationWebRequest, while points use customerPointsWebRequest.
 */
package pt.inm.edenred.interactors.server.gamification

import org.json.JSONObject

import pt.inm.edenred.entities.gamification.CustomerPointsResponseData
import pt.inm.edenred.entities.gamification.LastLoginResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.gamification.IGamificationInteractor
import pt.inm.edenred.interactors.listeners.gamification.IGamificationInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor
import pt.inm.edenred.utils.JsonUtils

class GamificationServerInteractor : EdenredServerInteractor<IGamificationInteractorListener>(), IGamificationInteractor {
    /**
     * Returns the string from getMedalImage directly instead of going through the listener, and
     * adds nothing to the retry list.
     */
    override fun requestMedalImage(requestConfig: RequestConfig?, medalEnum: String?): String {
        return webRequestsContainer.protectedWebRequests.getMedalImage(medalEnum)
    }

    /**
     * Gamification web request
     */
    private lateinit var gamificationWebRequest: EdenredWebRequest

    /**
     * Customer points web request
     */
    private lateinit var customerPointsWebRequest: EdenredWebRequest


    /**
     * Requests list of customer Medals
     */
    override fun requestCustomerMedals(requestConfig: RequestConfig?) {

        trySetRequestConfig(requestConfig, gamificationWebRequest)

        val getCustomerMedalsRequest = webRequestsContainer.protectedWebRequests.getCustomerMedals(this, gamificationWebRequest, object : EdenredRequestListener<JSONObject> {
            override fun onRequestSuccess(medalsResponseData: JSONObject?) {
                // A null body is dropped, so the listener gets no callback in that case.
                if(medalsResponseData!=null){
                    // The raw JSON is turned into a medal map by JsonUtils before it reaches the
                    // listener.
                    interactorListener.onRequestCustomerMedalsSuccess(JsonUtils.convertToMedalModelItemHashMap(medalsResponseData))
                }
            }
        })

        // Adding the call after it has started pairs it with the request object whose config it
        // was started with.
        addRequestToRetryList(gamificationWebRequest, getCustomerMedalsRequest)

    }

    /**
     * Requests customer points
     */
    override fun requestCustomerPoints(requestConfig: RequestConfig?) {

        trySetRequestConfig(requestConfig, customerPointsWebRequest)

        val getCustomerPointsRequest = webRequestsContainer.protectedWebRequests.getCustomerPoints(this, customerPointsWebRequest, object : EdenredRequestListener<CustomerPointsResponseData> {
            override fun onRequestSuccess(customerPointsResponseData: CustomerPointsResponseData) {
                interactorListener.onRequestCustomerPointsSuccess(customerPointsResponseData)
            }
        })

        addRequestToRetryList(customerPointsWebRequest, getCustomerPointsRequest)
    }

    override fun requestLastLogin(requestConfig: RequestConfig?) {

    // This uses the same request object as the medals call, so a config passed here is set on the
    // object that requestCustomerMedals also uses.
    trySetRequestConfig(requestConfig, gamificationWebRequest)

    val lastLoginRequest = webRequestsContainer.protectedWebRequests.lastLogin(this, gamificationWebRequest, object : EdenredRequestListener<LastLoginResponseData> {
         override fun onRequestSuccess(lastLoginResponseData: LastLoginResponseData) {
             interactorListener.onRequestLastLoginSuccess(lastLoginResponseData)
        }
    })

    addRequestToRetryList(gamificationWebRequest, lastLoginRequest)
}

    /**
     * Creates and prepares the web requests
     * @param requestContextGroup The context that defined the tag of request and cancel operations
     */
    override fun createWebRequests(requestContextGroup: String) {
        gamificationWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, GAMIFICATION_WEB_REQUEST_ID)
        customerPointsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, CUSTOMER_POINTS_WEB_REQUEST_ID)
    }

    /**
     * The ids 1 and 2 tell apart the two request objects built in createWebRequests.
     */
    companion object {

        /**
         * The web request id to requests to gamification server
         */
        private const val GAMIFICATION_WEB_REQUEST_ID = 1


        /**
         * The web request id to request the Customer Points
         */
        private const val CUSTOMER_POINTS_WEB_REQUEST_ID = 2
    }
}
