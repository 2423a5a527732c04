/*
 * Fakes the notification inbox. Each request hands a success block to executeWithDelay that
 * reports a fixed value: a list of eleven items, a single item, an unread count of five, or a bare
 * success. Ids and request data passed in are never read, so removals and device id updates leave
 * later results unchanged. The fixed data comes from computed properties, so each call creates new
 * objects instead of sharing one instance. requestPointsImage is the only synchronous member: it
 * returns a fixed image address directly.
 */
package pt.inm.edenred.interactors.mocks.notifications

import pt.inm.edenred.entities.notifications.NotificationCountResponseData
import pt.inm.edenred.entities.notifications.NotificationItem
import pt.inm.edenred.http.common.RequestConfig
import pt.inm.edenred.http.edenred.entities.request.UpdateDeviceIdRequestData
import pt.inm.edenred.interactors.interfaces.notifications.INotificationsInteractor
import pt.inm.edenred.interactors.listeners.notifications.INotificationsInteractorListener
import pt.inm.edenred.interactors.mocks.base.MockInteractor

class NotificationsMockInteractor : MockInteractor<INotificationsInteractorListener>(),
    INotificationsInteractor {

    /**
     * The id is ignored, and the list returned by requestCustomerNotifications still holds the
     * same eleven items afterwards.
     */
    override fun removeNotification(id: Long, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRemoveNotificationSuccess()
            },
            requestConfig = requestConfig
        )
    }

    /**
     * Whatever id is asked for, the listener receives the same item, built fresh from
     * notificationItem with id 254 and marked unread.
     */
    override fun requestNotification(id: Long, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestNotificationSuccess(notificationItem)
            },
            requestConfig = requestConfig
        )
    }

    /**
     * The count comes from notificationCount and is always 5, independent of the read flags in the
     * item list.
     */
    override fun requestNumberOfUnreadNotifications(requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestNumberOfUnreadNotificationsSuccess(notificationCount)
            },
            requestConfig = requestConfig
        )
    }

    /**
     * The listener gets a new eleven-item array on each call, built by the
     * notificationItemResponseData getter.
     */
    override fun requestCustomerNotifications(requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onRequestCustomerNotificationsSuccess(notificationItemResponseData)
            },
            requestConfig = requestConfig
        )
    }


    /**
     * deviceIdRequestData is not read. The only effect is the success callback.
     */
    override fun requestUpdateDeviceId(deviceIdRequestData: UpdateDeviceIdRequestData, requestConfig: RequestConfig?) {
        executeWithDelay(
            onSuccess = {
                interactorListener.onDeviceIdUpdateSuccess()
            },
            requestConfig = requestConfig
        )
    }

    /**
     * This returns a fixed image address string at once, without executeWithDelay and without any
     * listener call.
     */
    override fun requestPointsImage(): String {
        return "http://www.textures4photoshop.com/tex/thumbs/fireball-PNG-transparent-background-thumb35.png"
    }

    /**
     * Builds eleven items in this order. The first four are unread and the last seven are read.
     * The dates fall in three groups: four items on 2020-05-15, the next four on 2020-05-16 and
     * the last three on 2020-03-22. The ids are not unique (254 appears four times), so a caller
     * that keys items by id would merge them.
     */
    private val notificationItemResponseData: Array<NotificationItem>
        get() {
            return arrayOf(
                NotificationItem(id = 254, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = false),
                NotificationItem(id = 254, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = false),
                NotificationItem(id = 256, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = false),
                NotificationItem(id = 784, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = false),
                NotificationItem(id = 444, message = "kkhjll ghkjhljlk jhkl",notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 214, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-16T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 123, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-16T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 558, message = "kkhjll ghkjhljlk jhkl",notificationDate = "2020-05-16T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 254, message = "kkhjll ghkjhljlk jhkl",notificationDate = "2020-03-22T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 741, message = "kkhjll ghkjhljlk jhkl",notificationDate = "2020-03-22T19:32:10.426+0000", notificationRead = true),
                NotificationItem(id = 111, message = "kkhjll ghkjhljlk jhkl",notificationDate = "2020-03-22T19:32:10.426+0000", notificationRead = true)

            )
        }

    /**
     * Each read creates a new NotificationCountResponseData holding 5.
     */
    private val notificationCount: NotificationCountResponseData
        get() = NotificationCountResponseData(5)

    /**
     * This matches the first entry of the list field for field, but it is a separate object
     * created on each read.
     */
    private val notificationItem: NotificationItem
        get() = NotificationItem(id = 254, message = "kkhjll ghkjhljlk jhkl", notificationDate = "2020-05-15T19:32:10.426+0000", notificationRead = false)
}
