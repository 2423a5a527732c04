/*
 * Declares a presenter contract for notification settings: reading the definitions and their
 * custom values, accepting advertisement, and saving an updated configuration, all typed through
 * IBasePresenter with the matching listener and interactor types.
 */
package pt.inm.edenred.presenters.interfaces.notifications

import pt.inm.edenred.entities.notifications.NotificationDefinitionsResponseData
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsDefinitionsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsDefinitionsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.notifications.INotificationsDefinitionsPresenterListener

interface INotificationsDefinitionsPresenter :
    IBasePresenter<INotificationsDefinitionsPresenterListener, INotificationsDefinitionsInteractorListener, INotificationsDefinitionsInteractor> {

    /**
     * None of these four methods gives requestConfig a default, so each caller must pass it
     * explicitly, null included.
     */
    fun requestNotificationsDefinitions(requestConfig: RequestConfig?)

    fun requestNotificationsDefinitionsCustomValues(requestConfig: RequestConfig?)

    fun requestAcceptAdvertisement(requestConfig: RequestConfig?)

    /**
     * The update payload is typed as NotificationDefinitionsResponseData, a response entity,
     * rather than a request entity.
     */
    fun requestUpdateNotificationConfiguration(notificationsDefinitionsRequestData: NotificationDefinitionsResponseData, requestConfig: RequestConfig?)

}
