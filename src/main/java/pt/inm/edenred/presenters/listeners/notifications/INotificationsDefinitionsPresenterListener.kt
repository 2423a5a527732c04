/*
 * Callback contract for notification settings: it receives custom values and definitions as arrays
 * and confirms configuration updates.
 */
package pt.inm.edenred.presenters.listeners.notifications

import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.presenters.listeners.base.IPresenterListener

interface INotificationsDefinitionsPresenterListener : IPresenterListener {
    fun onRequestNotificationsDefinitionsCustomValuesSuccess(
        customValuesData: Array<CustomValueResponseData>
    )

    fun onRequestNotificationsDefinitionsSuccess(
        notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>
    )

    fun onRequestUpdateNotificationConfigurationSuccess()

    /**
     * This is the only method here with an empty default body, so implementers that never accept
     * advertisements need not override it.
     */
    fun onRequestAcceptAdvertisementSuccess(){}
}
