package pt.inm.edenred.interactors.interfaces.notifications

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsInteractorListener

/**
 * Notification calls; the id-based calls take a Long notification id, and requestPointsImage is
 * the only call without a request configuration.
 */
interface INotificationsInteractor : IBaseInteractor<INotificationsInteractorListener> {

    /**
     * Request to remove the notification.
     *
     * @param id The notification id.
     * @param requestConfig The request configuration.
     */
    fun removeNotification(id: Long, requestConfig: RequestConfig?)

    /**
     * Requests the customer notifications.
     *
     * @param requestConfig The request configuration.
     */
    fun requestCustomerNotifications(requestConfig: RequestConfig?)

    /**
     * Requests the notification.
     *
     * @param id The notification id.
     * @param requestConfig The request configuration.
     */
    fun requestNotification(id: Long, requestConfig: RequestConfig?)

    /**
     * Requests the number of unread notifications.
     *
     * @param requestConfig The request configuration.
     */
    fun requestNumberOfUnreadNotifications(requestConfig: RequestConfig?)

    /**
     * Requests the points image.
     */
    fun requestPointsImage(): String

    /**
     * Requests the update device id.
     *
     * @param deviceIdRequestData The update device id request data.
     * @param requestConfig The request configuration.
     */
    fun requestUpdateDeviceId(deviceIdRequestData: UpdateDeviceIdRequestData,
                              requestConfig: RequestConfig? = null)

}
