package pt.inm.edenred.interactors.listeners.notifications

import pt.inm.edenred.entities.notifications.CustomValueResponseData
import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.interactors.listeners.base.IInteractorListener

/**
 * Callbacks for the notification definitions requests; each success method carries the parsed
 * server payload and failures go through the base listener contract.
 */
interface INotificationsDefinitionsInteractorListener: IInteractorListener{
    /**
     * Notifies the client that the notifications definitions (which tell the user for which notifications types they can receive notifications)
     * were received with success
     */
    fun onRequestNotificationsDefinitionsSuccess(notificationsDefinitionsData: Array<NotificationDefinitionsResponseData>)

    /**
     * Notifies the client that the custom values available for notification definitions were
     * received with success.
     */
    fun onRequestNotificationsDefinitionsCustomValuesSuccess(customValuesData: Array<CustomValueResponseData>)

    /**
     * Notifies the client that the notification configuration was sent to the server with success
     */
    fun onRequestUpdateNotificationConfigurationSuccess()

    /**
     * Notifies the client that the advertisement acceptance was sent to the server with success
     */
    fun onRequestAcceptAdvertisementSuccess()
}
