/*
 * Turns notification operations (fetch one, count unread, list the customer's notifications,
 * remove one, update the device id) into calls on protectedWebRequests and forwards each success
 * result to interactorListener. createWebRequests builds the three EdenredWebRequest objects and
 * must run before any request method, since reading an unset lateinit field throws
 * UninitializedPropertyAccessException. Every request method first hands its optional
 * RequestConfig to trySetRequestConfig for the request object it uses. It then issues the call
 * with this interactor and an anonymous listener that overrides only onRequestSuccess. The
 * fetch-one, unread-count and list calls share notificationsWebRequest, so a config passed to any
 * of them is applied to that shared object.
 */
package pt.inm.edenred.interactors.server.notifications

import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.EdenredWebRequest
import pt.inm.edenred.http.edenred.callbacks.EdenredRequestListener
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsInteractorListener
import pt.inm.edenred.interactors.server.base.EdenredServerInteractor

class NotificationsEdenredServerInteractor : EdenredServerInteractor<INotificationsInteractorListener>(), INotificationsInteractor {

    companion object {
        /**
         * Distinct ids for the three request objects that createWebRequests builds under one
         * request context group.
         */
        private const val NOTIFICATIONS_WEB_REQUEST_ID = 1
        private const val REMOVE_NOTIFICATIONS_WEB_REQUEST_ID = 2
        private const val UPDATE_DEVICE_ID_WEB_REQUEST_ID = 3
    }

    /**
     * Shared by requestNotification, requestNumberOfUnreadNotifications and
     * requestCustomerNotifications.
     */
    private lateinit var notificationsWebRequest: EdenredWebRequest
    private lateinit var removeNotificationsWebRequest: EdenredWebRequest
    private lateinit var updateDeviceIdWebRequest: EdenredWebRequest

    override fun requestNotification(id: Long, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsWebRequest)

        val requestBuilder = webRequestsContainer.protectedWebRequests.getNotification(
            this, notificationsWebRequest, id,
            object : EdenredRequestListener <NotificationItem> {
                override fun onRequestSuccess(notification: NotificationItem?) {
                    interactorListener.onRequestNotificationSuccess(notification)
                }
            }
        )

        // Registers the builder from getNotification with addRequestToRetryList under
        // notificationsWebRequest; of the five requests here only this one and
        // requestCustomerNotifications are registered.
        addRequestToRetryList(notificationsWebRequest, requestBuilder)
    }

    override fun requestNumberOfUnreadNotifications(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsWebRequest)

        // The value returned by getNumberOfUnreadNotifications is discarded, so this call is not
        // added to the retry list.
        webRequestsContainer.protectedWebRequests.getNumberOfUnreadNotifications(this, notificationsWebRequest,
            object : EdenredRequestListener<NotificationCountResponseData> {
                override fun onRequestSuccess(notificationCount: NotificationCountResponseData?) {
                    interactorListener.onRequestNumberOfUnreadNotificationsSuccess(notificationCount)
                }
            }
        )
    }

    override fun requestCustomerNotifications(requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, notificationsWebRequest)

        val builder = webRequestsContainer.protectedWebRequests.getCustomerNotifications(this, notificationsWebRequest,
            object : EdenredRequestListener<Array<NotificationItem>> {
                // The array parameter is non-null, unlike the nullable results of the other
                // listeners here, and is forwarded as received.
                override fun onRequestSuccess(customerNotifications: Array<NotificationItem>) {
                    interactorListener.onRequestCustomerNotificationsSuccess(customerNotifications)
                }
            }
        )

        addRequestToRetryList(notificationsWebRequest, builder)
    }

    override fun removeNotification(id: Long, requestConfig: RequestConfig?) {
        // removeNotification and requestUpdateDeviceId each use their own request object, so a
        // config given to them does not change notificationsWebRequest.
        trySetRequestConfig(requestConfig, removeNotificationsWebRequest)

        webRequestsContainer.protectedWebRequests.removeNotification(this, removeNotificationsWebRequest, id,
            object : EdenredRequestListener<Void> {
                // The Void result carries nothing, so success is reported through a callback with
                // no arguments.
                override fun onRequestSuccess(t: Void?) {
                    interactorListener.onRemoveNotificationSuccess()
                }
            }
        )
    }

    override fun requestUpdateDeviceId(deviceIdRequestData: UpdateDeviceIdRequestData, requestConfig: RequestConfig?) {
        trySetRequestConfig(requestConfig, updateDeviceIdWebRequest)

        webRequestsContainer.protectedWebRequests.updateDeviceId(this, updateDeviceIdWebRequest, deviceIdRequestData,
            object : EdenredRequestListener<Void> {
                override fun onRequestSuccess(t: Void?) {
                    interactorListener.onDeviceIdUpdateSuccess()
                }
            }
        )
    }

    /**
     * Returns the string from getPointsImage directly, with no request object, config or listener
     * involved.
     */
    override fun requestPointsImage(): String {
        return webRequestsContainer.protectedWebRequests.getPointsImage()
    }

    override fun createWebRequests(requestContextGroup: String) {
        // Reads the base-class webRequestContext once, so the three request objects below are
        // built with the same context.
        val webRequestContext = webRequestContext

        notificationsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, NOTIFICATIONS_WEB_REQUEST_ID)
        removeNotificationsWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, REMOVE_NOTIFICATIONS_WEB_REQUEST_ID)
        updateDeviceIdWebRequest = EdenredWebRequest(webRequestContext, requestContextGroup, UPDATE_DEVICE_ID_WEB_REQUEST_ID)
    }

}
