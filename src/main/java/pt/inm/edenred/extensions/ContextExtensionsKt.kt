/*
 * Context helpers for dialling, showing or hiding the soft keyboard, sending in-app local
 * broadcasts, switching the resource language and checking whether a stored app version differs
 * from the running one. Locale switching branches on API level. From Android N a new configured
 * context is returned. Older versions change the current resources in place and return the same
 * context. Callers should use the returned context either way.
 */
package pt.inm.edenred.extensions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.Locale

import pt.inm.edenred.helpers.getAppVersionNameWithBuildNumber

/**
 * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. Returns
 * false if starting the activity throws, for example when no app handles the intent.
 */
fun Context.dial(number: String): Boolean {
    try {
        this.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)))
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
    return true
}

/**
 * A null view is ignored; otherwise the keyboard is hidden for the window the view is attached to.
 */
fun Context.hideKeyboard(v: View?) {
    if (v != null) {
        val imm = (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/**
 * Focus is requested first so the field can take the input; if the service is not an
 * InputMethodManager, nothing is shown.
 */
fun Context.showKeyboard(et: EditText) {
    et.requestFocus()
    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.sendLocalBroadcast(intent: Intent) {
    val localBroadcastManager = LocalBroadcastManager.getInstance(this)
    localBroadcastManager.sendBroadcast(intent)
}

fun Context.unregisterLocalBroadcast(broadcastReceiver: BroadcastReceiver) {
    val localBroadcastManager = LocalBroadcastManager.getInstance(this)
    return localBroadcastManager.unregisterReceiver(broadcastReceiver)
}

/**
 * The action and extra key must match the receiver's registration; the path may be null.
 */
fun Context.sendNewUserImageBroadcast(photoPath: String?) {
    val intent = Intent("NewUserImageBroadcastAction").apply {
        putExtra("NewUserImagePathBroadcastExtra", photoPath)
    }
    sendLocalBroadcast(intent)
}

/**
 * Also sets the process-wide default LocaleList, and mutates the resources' current configuration
 * object before deriving the new context from it.
 */
fun Context.updateResourcesN(language: String): Context {
    val locale = Locale(language)
    val configuration: android.content.res.Configuration = resources.configuration

    val localeList = LocaleList(locale)
    LocaleList.setDefault(localeList)
    configuration.setLocales(localeList)

    return createConfigurationContext(configuration)
}

/**
 * Changes the default Locale and this context's resources in place, then returns this same
 * context.
 */
fun Context.updateResourcesLegacy(language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val configuration = resources.configuration
    configuration.locale = locale
    val displayMetrics = resources.displayMetrics
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, displayMetrics)
    return this
}

fun Context.updateResources(language: String): Context {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        updateResourcesN(language = language)
    } else {
        updateResourcesLegacy(language = language)
    }
}

/**
 * A null stored version counts as updated; otherwise any difference from the current version name
 * with build number does.
 */
fun wasAppUpdated(oldAppVersion: String?): Boolean {
    return if (oldAppVersion != null) {
        oldAppVersion != getAppVersionNameWithBuildNumber()
    } else {
        true
    }
}
