/*
 * Handles a tapped push notification and then finishes itself. It stores the notification payload
 * on the application singleton and sets isFromPushNotification. If more than one screen is active,
 * it broadcasts an action asking the other screens to close except the main one. Otherwise it
 * restarts the app at SplashScreen in a new, cleared task.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.entities.notifications.PushNotificationPayloadData
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class NotificationResultScreen: Screen() {

    override fun getLayoutResourceId() = R.layout.screen_notification_result
    override fun isInAuthenticatedArea() = false

    companion object {
        const val PUSH_NOTIFICATION_DATA_ARG = "PUSH_NOTIFICATION_DATA_ARG"
    }

    override fun doInitializations() {
        val edenredApp = EdenredApplication.instance

        val pushNotificationPayloadData = intent?.getParcelableExtra<PushNotificationPayloadData>(PUSH_NOTIFICATION_DATA_ARG)

        edenredApp.isFromPushNotification = true
        edenredApp.pushNotificationPayloadData = pushNotificationPayloadData

        // A count of 2 or more takes the broadcast path; a count of 0 or 1 relaunches from
        // SplashScreen.
        if(edenredApp.activeScreens > 1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("FINISH_SCREENS_EXCEPT_MAIN_SCREEN_ACTION"))
            DLog.d(logTag, "App is in background, resuming. close screens except AuthMainScreen")
        }
        else {
            DLog.d(logTag, "App is dead, launch InitialScreen")
            val initialScreenIntent = Intent(this, SplashScreen::class.java)
            // Combining CLEAR_TASK with NEW_TASK discards any existing task stack, so SplashScreen
            // becomes the root of a fresh task.
            initialScreenIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(initialScreenIntent)
        }

        // Runs on both branches, so this screen never stays on the back stack.
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
