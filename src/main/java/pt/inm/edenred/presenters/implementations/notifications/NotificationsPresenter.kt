/*
 * Relays notification list operations between the view listener and the inherited interactor.
 * Request methods forward ids, device id payloads and requestConfig unchanged. The on...Success
 * callbacks pass the interactor's results straight to presenterListener. Because
 * getInteractorListener returns this, results flow from the interactor to this presenter and then
 * to presenterListener. requestPointsImage is the only call that answers synchronously with a
 * String rather than through a callback.
 */
package pt.inm.edenred.presenters.implementations.notifications

import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.injections.interactors.InteractorComponent
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsInteractorListener
import pt.inm.edenred.presenters.implementations.base.BasePresenter
import pt.inm.edenred.presenters.interfaces.notifications.INotificationsPresenter
import pt.inm.edenred.presenters.listeners.notifications.INotificationsPresenterListener

/**
 * Notifications presenter class, extends base presenter and implements notifications presenter and notifications interactor listener interfaces
 */
class NotificationsPresenter(presenterListener: INotificationsPresenterListener,
                             requestContextGroup: String) : BasePresenter<INotificationsPresenterListener,
                                                                          INotificationsInteractorListener,
                                                                          INotificationsInteractor>(presenterListener, requestContextGroup),
                                                             INotificationsPresenter, INotificationsInteractorListener
{

    override fun injectDependencies(component: InteractorComponent)
    {
        component.inject(this)
    }

    // The id is forwarded as it is, with no check here for zero or negative values. Completion is
    // reported through onRemoveNotificationSuccess, which does not echo the id.
    override fun removeNotification(id: Long, requestConfig: RequestConfig?)
    {
        interactor.removeNotification(id, requestConfig)
    }

    // The single item comes back through onRequestNotificationSuccess as NotificationItem?, so the
    // listener must handle a null item.
    override fun requestNotification(id: Long, requestConfig: RequestConfig?)
    {
        interactor.requestNotification(id, requestConfig)
    }

    override fun requestCustomerNotifications(requestConfig: RequestConfig?)
    {
        interactor.requestCustomerNotifications(requestConfig)
    }

    override fun requestNumberOfUnreadNotifications(requestConfig: RequestConfig?)
    {
        interactor.requestNumberOfUnreadNotifications(requestConfig)
    }

    // Unlike the other requests, this one returns the interactor's String directly to the caller.
    // It takes no requestConfig and involves no callback.
    override fun requestPointsImage(): String
    {
        return interactor.requestPointsImage()
    }

    // The UpdateDeviceIdRequestData instance is passed by reference. Success is signalled by
    // onDeviceIdUpdateSuccess, which has no payload.
    override fun requestUpdateDeviceId(deviceIdRequestData: UpdateDeviceIdRequestData, requestConfig: RequestConfig?)
    {
        interactor.requestUpdateDeviceId(deviceIdRequestData, requestConfig)
    }

    override fun onRemoveNotificationSuccess()
    {
        presenterListener.onRemoveNotificationSuccess()
    }

    override fun onRequestNotificationSuccess(notification: NotificationItem?)
    {
        presenterListener.onRequestNotificationSuccess(notification)
    }

    // The count is nullable and is forwarded without a null check and without a default of zero.
    override fun onRequestNumberOfUnreadNotificationsSuccess(notificationCount: NotificationCountResponseData?)
    {
        presenterListener.onRequestNumberOfUnreadNotificationsSuccess(notificationCount)
    }

    override fun onRequestCustomerNotificationsSuccess(customerNotifications: Array<NotificationItem>)
    {
        presenterListener.onRequestCustomerNotificationsSuccess(customerNotifications)
    }

    override fun onDeviceIdUpdateSuccess()
    {
        presenterListener.onDeviceIdUpdateSuccess()
    }

    // Returning this makes this object the interactor's listener, which lets the on...Success
    // methods above receive results.
    override fun getInteractorListener(): NotificationsPresenter
    {
        return this
    }
}
