/*
 * Receives push messages from Firebase Cloud Messaging and turns their data payload into a local
 * notification through the application's notification manager. The title, message and deep-link id
 * are read from fixed data keys. A notification payload is only logged, and a new token is
 * likewise only logged.
 */
package pt.inm.edenred.services

import android.graphics.Bitmap

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.entities.notifications.PushNotificationPayloadData
import pt.inm.webrequests.utils.DLog

class EdenredNotificationService : FirebaseMessagingService()
{

    companion object
    {
        private val TAG = "EdenredNotificationService"

        private val TITLE_ARG = "title"
        private val MESSAGE_ARG = "message"
        private val DEEP_LINK_ARG = "deepLink"
    }

    private var largeIcon: Bitmap? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        super.onMessageReceived(remoteMessage)

        DLog.d(TAG, String.format("Message received"))

        DLog.d(TAG, String.format("Message from: " + remoteMessage?.from))

        remoteMessage?.data?.let { data ->

            DLog.d(TAG, "Message data payload: " + data)

            // Either key may be absent, which gives a null title or message.
            val title = data[TITLE_ARG]
            val message = data[MESSAGE_ARG]

            val pushNotificationPayloadData = PushNotificationPayloadData()
            // The deepLink value becomes the notification id; a missing key gives null, while a
            // non-numeric value makes toLong throw NumberFormatException.
            pushNotificationPayloadData.pushNotificationId = data[DEEP_LINK_ARG]?.toLong()

            EdenredApplication.instance.notificationManager.showNotification(title, message, pushNotificationPayloadData)
        }

        // Check if message contains a notification payload.
        remoteMessage?.notification?.let {

            DLog.d(TAG, "Message direct notification body: " + it)

        }
    }

    override fun onNewToken(token: String)
    {
        super.onNewToken(token)

        DLog.d(TAG, "onNewToken() Notification notificationToken: $token")
    }

    override fun onDestroy()
    {
        super.onDestroy()
        largeIcon?.recycle()
    }
}
