/*
 * Broadcast receiver that reads a new user image path from a string extra and passes it, possibly
 * null, to the callback given at construction.
 */
package pt.inm.edenred.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NewUserImageBroadcastReceiver(
        val onNewUserImageAction: (newUserImagePath: String?) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val newUserImagePath = intent.getStringExtra("NewUserImagePathBroadcastExtra")
        onNewUserImageAction.invoke(newUserImagePath)
    }
}
