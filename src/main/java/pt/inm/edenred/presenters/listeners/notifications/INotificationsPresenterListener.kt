/*
 * Callback contract for customer notifications, with one success method each for the list, the
 * unread count, a single notification, removal and device-id updates.
 */
package pt.inm.edenred.presenters.listeners.notifications

import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface INotificationsPresenterListener : IPresenterListener {
    /**
     * Has an empty default body, as does onDeviceIdUpdateSuccess; the other three must be
     * overridden.
     */
    fun onRequestCustomerNotificationsSuccess(customerNotifications: Array<NotificationItem>) {}
    fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?)
    fun onRequestNotificationSuccess(notification: NotificationItem?)
    fun onRemoveNotificationSuccess()
    fun onDeviceIdUpdateSuccess(){}
}
