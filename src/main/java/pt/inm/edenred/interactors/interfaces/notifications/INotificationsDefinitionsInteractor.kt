package pt.inm.edenred.interactors.interfaces.notifications

import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.base.IBaseInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsDefinitionsInteractorListener

/**
 * Notification settings calls; all four require a non-null request configuration and report
 * through INotificationsDefinitionsInteractorListener.
 */
interface INotificationsDefinitionsInteractor : IBaseInteractor<INotificationsDefinitionsInteractorListener> {

    /**
     * Requests the accept advertisement.
     *
     * @param requestConfig The request configuration.
     */
    fun requestAcceptAdvertisement(requestConfig: RequestConfig?)

    /**
     * Requests the notifications definitions.
     *
     * @param requestConfig The request configuration.
     */
    fun requestNotificationsDefinitions(requestConfig: RequestConfig?)

    /**
     * Requests the notifications definitions custom values.
     *
     * @param requestConfig The request configuration.
     */
    fun requestNotificationsDefinitionsCustomValues(requestConfig: RequestConfig?)

    /**
     * Requests the update notification configuration.
     *
     * @param notificationsDefinitionsRequestData The notification definitions request data.
     * @param requestConfig The request configuration.
     */
    fun requestUpdateNotificationConfiguration(
        notificationsDefinitionsRequestData: NotificationDefinitionsResponseData,
        requestConfig: RequestConfig?)

}
