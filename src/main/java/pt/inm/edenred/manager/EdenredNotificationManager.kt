/*
 * Builds and posts a high-priority notification that opens NotificationResultScreen with the push
 * payload when tapped. Each call takes a fresh id from the clock and wraps the screen intent in a
 * PendingIntent keyed by that id. On API 26 and later, it also recreates and registers a single
 * channel before posting. The launcher bitmap is decoded once and kept for later calls. Channel
 * and builder share CHANNEL_ID, so on newer systems the channel's sound, lights and importance
 * govern delivery, while below API 26 the builder's own priority and sound apply.
 */
package pt.inm.edenred.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.facebook.FacebookSdk
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.notifications.PushNotificationPayloadData
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.NotificationResultScreen

object EdenredNotificationManager {

    /**
     * Overwritten on every call, so it only holds the id of the most recent notification.
     */
    private var notificationId = 1
    private val CHANNEL_ID = "EDENRED_CHANNEL_ID"
    private var notificationChannel: NotificationChannel? = null
    private var largeIcon: Bitmap? = null

    fun showNotification(title: String?, message: String?, pushNotificationPayloadData: PushNotificationPayloadData? = null) {

        val intent = Intent(FacebookSdk.getApplicationContext(), NotificationResultScreen::class.java)
        intent.putExtra("PUSH_NOTIFICATION_DATA_ARG", pushNotificationPayloadData)

        // toInt keeps only the low 32 bits of the millisecond clock, so ids can be negative. Two
        // calls in the same millisecond get the same id, and the later notification replaces the
        // earlier one.
        notificationId = System.currentTimeMillis().toInt()

        // The notification id is used as the request code, so each notification keeps its own
        // PendingIntent and payload.
        var flagsPendingIntent = PendingIntent.FLAG_UPDATE_CURRENT
        // FLAG_IMMUTABLE exists from API 23. With FLAG_UPDATE_CURRENT, a reused request code
        // receives the new extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flagsPendingIntent = flagsPendingIntent or PendingIntent.FLAG_IMMUTABLE
        }

        val pendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), notificationId, intent, flagsPendingIntent)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = StringsManager.getString("edenred_notifications_channel_description")
            val importance = NotificationManager.IMPORTANCE_HIGH
            val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()

            // Registering a channel whose id already exists only updates its name and description.
            // Sound, lights and importance keep the values from the first registration on the
            // device.
            notificationChannel = NotificationChannel(CHANNEL_ID, name, importance)
            notificationChannel?.let {
                it.enableLights(true)
                it.setShowBadge(true)
                it.enableVibration(true)
                it.setSound(soundUri, audioAttributes)
                it.lightColor = Color.WHITE
            }
        }

        // Decoded from the launcher resource on the first call and reused afterwards.
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(EdenredApplication.instance.resources, R.mipmap.ic_launcher)
        }

        val notificationBuilder = NotificationCompat.Builder(FacebookSdk.getApplicationContext(), CHANNEL_ID).setLargeIcon(largeIcon)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

        // From Lollipop the small icon is drawn as a tinted silhouette, so a dedicated drawable
        // with a red accent is used. Older versions fall back to the launcher icon.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_small_notification_icon)
                .setColor(Color.RED)
        }
        else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = EdenredApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null && notificationChannel != null) {
                // The channel is registered before notify, since a notification on an unregistered
                // channel is not shown. If the service lookup returns null, nothing is posted.
                notificationManager.createNotificationChannel(notificationChannel!!)
                notificationManager.notify(notificationId, notificationBuilder.build())
            }
        }
        else {
            // Below API 26 channels do not exist, and the compat manager posts directly.
            val notificationManager = NotificationManagerCompat.from(FacebookSdk.getApplicationContext());
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

}
