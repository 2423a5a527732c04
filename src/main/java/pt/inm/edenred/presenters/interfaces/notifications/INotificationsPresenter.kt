/*
 * Declares a presenter contract covering device-id updates, fetching one notification or the
 * customer's list, removing a notification, counting unread ones and getting a points image
 * string.
 */
package pt.inm.edenred.presenters.interfaces.notifications

import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsInteractorListener
import pt.inm.edenred.presenters.interfaces.base.IBasePresenter
import pt.inm.edenred.presenters.listeners.notifications.INotificationsPresenterListener

interface INotificationsPresenter : IBasePresenter<INotificationsPresenterListener, INotificationsInteractorListener, INotificationsInteractor> {

    /**
     * Only this method defaults requestConfig to null; every other method in this interface
     * requires it to be passed.
     */
    fun requestUpdateDeviceId(deviceIdRequestData: UpdateDeviceIdRequestData, requestConfig: RequestConfig? = null)
    fun requestNotification(id: Long, requestConfig: RequestConfig?)
    fun requestCustomerNotifications(requestConfig: RequestConfig?)
    /**
     * Unlike the request methods, this returns a String directly and takes no requestConfig.
     */
    fun requestPointsImage(): String
    fun removeNotification(id: Long, requestConfig: RequestConfig?)

    fun requestNumberOfUnreadNotifications(requestConfig: RequestConfig?)
}
