/*
 * Manages notification settings: it fetches definitions and their custom values, saves an updated
 * configuration and accepts advertisement. Each method applies the optional config, issues a
 * protected web request and passes the success payload to the interactor listener. The update uses
 * its own request object with ID 2, while the two fetches and the advertisement acceptance share
 * the ID 1 object. Only the two fetches pass their returned request to addRequestToRetryList. Both
 * fields are lateinit, so createWebRequests must run before any request method.
 */
package pt.inm.edenred.interactors.server.notifications

import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsDefinitionsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class NotificationsDefinitionsServerInteractor : EdenredServerInteractor<INotificationsDefinitionsInteractorListener>(), INotificationsDefinitionsInteractor {

    companion object {
        private const val NOTIFICATIONS_DEFINITIONS_WEB_REQUEST_ID = 1
        /**
         * Used only by the configuration update, which keeps it on a request object separate from
         * the other three calls.
         */
        private const val NOTIFICATIONS_DEFINITIONS_UPDATE_WEB_REQUEST_ID = 2
    }

    private lateinit var notificationsDefinitionsWebRequest: EdenredWebRequest
    private lateinit var notificationsUpdateDefinitionsWebRequest: EdenredWebRequest


    /*  --  INotificationsDefinitionsInteractor Members  --   */

    override fun requestUpdateNotificationConfiguration(notificationsDefinitionsRequestData: NotificationDefinitionsResponseData,
                                                        requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsUpdateDefinitionsWebRequest)

        // The body is a NotificationDefinitionsResponseData, the same type that
        // requestNotificationsDefinitions receives. Success returns Void.
        webRequestsContainer.protectedWebRequests.updateNotificationConfiguration(this, notificationsUpdateDefinitionsWebRequest, notificationsDefinitionsRequestData, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onRequestUpdateNotificationConfigurationSuccess()
            }
        })
    }

    override fun requestNotificationsDefinitionsCustomValues(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsDefinitionsWebRequest)

        // The returned value is kept, unlike in the Void calls, so that it can be registered for
        // retry below.
        val notificationsDefinitionsCustomValues = webRequestsContainer.protectedWebRequests.getNotificationsDefinitionsCustomValues(this, notificationsDefinitionsWebRequest, object : EdenredRequestListener<Array<CustomValueResponseData>> {
            override fun onRequestSuccess(customValuesData: Array<CustomValueResponseData>) {
                interactorListener.onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData)
            }
        })

        // Registers this fetch for retry under the shared ID 1 request object. The advertisement
        // call on the same object is not registered.
        addRequestToRetryList(notificationsDefinitionsWebRequest, notificationsDefinitionsCustomValues)
    }

    override fun requestAcceptAdvertisement(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsDefinitionsWebRequest)

        // Reuses the ID 1 object that the fetches use rather than a dedicated one. Its success has
        // no payload.
        webRequestsContainer.protectedWebRequests.acceptAdvertisement(this, notificationsDefinitionsWebRequest, object : EdenredRequestListener<Void> {
            override fun onRequestSuccess(response: Void?) {
                interactorListener.onRequestAcceptAdvertisementSuccess()
            }
        })
    }

    override fun requestNotificationsDefinitions(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsDefinitionsWebRequest)

        val notificationsDefinitions = webRequestsContainer.protectedWebRequests.getNotificationsDefinitions(this, notificationsDefinitionsWebRequest, object : EdenredRequestListener<Array<NotificationDefinitionsResponseData>> {
            // The array is passed to the listener as received, so an empty array still reaches the
            // success callback.
            override fun onRequestSuccess(notification: Array<NotificationDefinitionsResponseData>) {
                interactorListener.onRequestNotificationsDefinitionsSuccess(notification)
            }
        })

        // Uses the same retry registration as the custom values fetch, on the same request object.
        addRequestToRetryList(notificationsDefinitionsWebRequest, notificationsDefinitions)
    }


    /*  --  EdenredServerInteractor Members  --  */

    override fun createWebRequests(requestContextGroup: String) {
        val webRequestContext = webRequestContext
        // Both objects share requestContextGroup and differ only by ID: 1 for the fetches and
        // advertisement, 2 for the update.
        notificationsDefinitionsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, NOTIFICATIONS_DEFINITIONS_WEB_REQUEST_ID)
        notificationsUpdateDefinitionsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, NOTIFICATIONS_DEFINITIONS_UPDATE_WEB_REQUEST_ID)
    }

}
