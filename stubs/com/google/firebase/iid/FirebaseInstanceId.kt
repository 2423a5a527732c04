// Stand-in for firebase-iid's FirebaseInstanceId (the served class stays on the class path, this one is found first):
// the real one gets the push token from Google's servers through Google Play services and Firebase Installations,
// which a host without them can't reach (it fails with MISSING_INSTANCEID_SERVICE). This one keeps the members the
// app and firebase-iid's Registrar call, and gives the device a token of its own, kept in the app's preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import com.google.firebase.heartbeatinfo.HeartBeatInfo
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.platforminfo.UserAgentPublisher
import java.util.UUID

class FirebaseInstanceId internal constructor(
    private val app: FirebaseApp,
    subscriber: Subscriber?,
    userAgentPublisher: UserAgentPublisher?,
    heartBeatInfo: HeartBeatInfo?,
    installations: FirebaseInstallationsApi?
) {

    val instanceId: Task<InstanceIdResult>
        get() {
            val preferences = app.applicationContext.getSharedPreferences("standin.iid", Context.MODE_PRIVATE)
            val token = preferences.getString("token", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("token", it).apply() }
            return Tasks.forResult(object : InstanceIdResult {
                override fun getId(): String = token.take(11)
                override fun getToken(): String = token
            })
        }

    /** Whether the token is fetched at start (FirebaseMessaging's isAutoInitEnabled asks): not here, the app asks for it. */
    fun zzh(): Boolean = false

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseInstanceId = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseInstanceId = app.get(FirebaseInstanceId::class.java)
    }
}
