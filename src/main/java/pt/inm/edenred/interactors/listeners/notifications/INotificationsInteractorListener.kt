package pt.inm.edenred.interactors.listeners.notifications

import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Callbacks for the customer's notification requests, one success method per request kind;
 * failures are reported through the base listener.
 */
interface INotificationsInteractorListener : IInteractorListener {

    /**
     * Notifies the client that the user's notifications were received with success
     */
    fun onRequestCustomerNotificationsSuccess(customerNotifications: Array<NotificationItem>)

    /**
     * Notifies the client that a notification was successfully received
     */
    fun onRequestNotificationSuccess(notification: NotificationItem?)

    /**
     * Notifies the client that a request to remove a notification associated to the user was successful
     */
    fun onRemoveNotificationSuccess()

    /**
     * Notifies the client that the user's number of unread notifications was received with success
     */
    fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?)

    /**
     * Notifies the client that the user successfully
     * updated their push notifications device id
     */
    fun onDeviceIdUpdateSuccess()

}
