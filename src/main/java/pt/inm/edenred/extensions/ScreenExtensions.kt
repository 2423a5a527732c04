/*
 * Extension functions give every Screen shortcuts for snackbars, toasts, map and settings intents,
 * location lookup and local persistence. Most state goes into the app's default SharedPreferences
 * under fixed string keys: session flag, user id and name, serialized login and card responses,
 * tour flags and fingerprint code data. Cached per-card movement responses live in a separate
 * "CardsMovementsPreferences" file, so logout can wipe them with one clear(). Objects are stored
 * as JSON through the application's shared Gson instance and read back as null when the key is
 * absent. All writes use apply(), which returns before the data reaches disk.
 */
package pt.inm.edenred.extensions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.helpers.PermissionsHelper
import pt.inm.edenred.helpers.SecurityHelper
import pt.inm.edenred.http.edenred.entities.response.LoginResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.AccountMovementResponseData
import pt.inm.edenred.http.edenred.entities.response.cards.CardModelResponseData
import pt.inm.edenred.http.edenred.entities.wallet.WalletMovementsListResponseData
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.edenred.views.CustomSnackBar
import pt.inm.webrequests.utils.DLog

/**
 * The bottom margin defaults to the bottom navigation height, so the bar sits above that
 * navigation instead of covering it.
 */
fun Screen.showSuccessSnackBar(message: String, action: View.OnClickListener? = null,
                               marginBottom: Int = resources.getDimensionPixelOffset(R.dimen.bottom_navigation_height)) {
    showSnackBar(message, R.drawable.ic_success_white, R.color.colorDarkGreen, marginBottom, action)
}

fun Screen.showFailSnackBar(message: String, action: View.OnClickListener? = null,
                            marginBottom: Int = resources.getDimensionPixelOffset(R.dimen.bottom_navigation_height)) {
    showSnackBar(message, R.drawable.ic_warning_white, R.color.colorTangerineNew, marginBottom, action)
}

fun Screen.showErrorSnackBar(message: String, action: View.OnClickListener? = null,
                             marginBottom: Int = resources.getDimensionPixelOffset(R.dimen.bottom_navigation_height),
                             duration: Int = 0) {
    showSnackBar(message, R.drawable.ic_warning_white, R.color.colorNewRed, marginBottom, action, duration)
}

fun Screen.navigateToDeviceSettings() {
    startActivity(Intent(Settings.ACTION_SETTINGS))
}

fun Screen.getAppVersionFromPreferences(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("EdenredAppVersion", null)
}

fun Screen.getShowDigitalTourForCardDetail(): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("SHOW_DIGITAL_TOUR_DETAILS", false)
}

fun Screen.getShowPhysicalTourForCardDetail(): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("SHOW_PHYSICAL_TOUR_DETAILS", false)
}

fun Screen.getShowDigitalTourForDashboard(): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("SHOW_DIGITAL_TOUR_DASHBOARD", false)
}

fun Screen.getShowPhysicalTourForDashboard(): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("SHOW_PHYSICAL_DASHBOARD", false)
}

fun Screen.markSessionFinished(finished: Boolean = true) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putBoolean("SessionFinished", finished)
        apply()
    }
}

/**
 * Defaults to true, so a user who has never logged in counts as having a finished session.
 */
fun Screen.getSessionFinished(): Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("SessionFinished", true)
}

fun Screen.saveUserId(userId: String) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putString("UserId", userId)
        apply()
    }
}

fun Screen.getUserId(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("UserId", null)
}

fun Screen.saveName(name: String) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putString("Name", name)
        apply()
    }
}

fun Screen.getSavedName(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("Name", null)
}

fun Screen.saveLoginResponseData(loginResponseData: LoginResponseData) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putString("LoginResponseData", EdenredApplication.GSON.toJson(loginResponseData))
        apply()
    }
}

/**
 * The elvis return yields null without calling Gson when nothing was saved.
 */
fun Screen.getSavedLoginResponseData(): LoginResponseData? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val json = preferences.getString("LoginResponseData", null) ?: return null
    return EdenredApplication.GSON.fromJson(json, LoginResponseData::class.java)
}

fun Screen.saveAppVersionToPreferences(appVersion: String) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putString("EdenredAppVersion", appVersion)
        apply()
    }
}

fun Screen.saveShowDigitalTourOnCardDetail(showDigitalTour: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putBoolean("SHOW_DIGITAL_TOUR_DETAILS", showDigitalTour)
        apply()
    }
}

fun Screen.saveShowPhysicalTourOnCardDetail(showPhysicalTour: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putBoolean("SHOW_PHYSICAL_TOUR_DETAILS", showPhysicalTour)
        apply()
    }
}

fun Screen.saveShowDigitalTourOnDashboard(showDigitalTour: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putBoolean("SHOW_DIGITAL_TOUR_DASHBOARD", showDigitalTour)
        apply()
    }
}

fun Screen.saveShowPhysicalTourOnDashboard(showPhysicalTour: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putBoolean("SHOW_PHYSICAL_DASHBOARD", showPhysicalTour)
        apply()
    }
}

/**
 * The two flags choose what is kept. With both false, name, remember-me token, login data and
 * cards response are removed, every cached movement is cleared and fingerprint data is deleted.
 * onlyLoginResponseData=true removes only LoginResponseData and keeps the fingerprint data.
 * onlyRememberMeToken=true removes name and token and the fingerprint data, but keeps login data.
 * With both true, nothing at all is removed.
 */
fun Screen.removeUserSavedInfo(onlyLoginResponseData: Boolean = false, onlyRememberMeToken: Boolean = false) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        if (!onlyLoginResponseData) {
            remove("Name")
            remove("RememberMeToken")
        }

        if (!onlyRememberMeToken) {
            remove("LoginResponseData")
        }

        if (!onlyLoginResponseData && !onlyRememberMeToken) {
            remove("CardsResponse")
            // The movements file has its own editor, so this clear is applied on its own and not
            // as part of the outer edit.
            cardsMovementsSharedPreferences.edit().also { it.clear().apply() }
        }

        apply()
    }

    // Runs after the outer apply() and writes its own edits to the same default preferences.
    if (!onlyLoginResponseData) removeFingerprintCodeInfo()
}

fun Screen.saveFirstRun(isFirstRun: Boolean) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putBoolean("AppFirstRun", isFirstRun)
        apply()
    }
}

/**
 * Returns true until saveFirstRun(false) has been called, so the nullable type never actually
 * carries null here.
 */
fun Screen.isFirstRun() : Boolean? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("AppFirstRun", true)
}

fun Screen.onBoardingFingerprintShown() : Boolean {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getBoolean("OnBoardingFingerprintShown", false)
}

fun Screen.markOnBoardingFingerprintShown() {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with (preferences.edit()) {
        putBoolean("OnBoardingFingerprintShown", true)
        apply()
    }
}

fun Screen.sendFinishAllScreensBroadcastReceiver() {
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("FinishAllScreensAction"))
}

/**
 * Each access asks the Context for the file by name, so every caller gets the same preferences
 * file.
 */
val Context.cardsMovementsSharedPreferences: SharedPreferences
    get() = getSharedPreferences("CardsMovementsPreferences", Context.MODE_PRIVATE)

fun Context.getSavedCardsResponseData(): Array<CardModelResponseData>? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    val json = preferences.getString("CardsResponse", null) ?: return null
    return EdenredApplication.GSON.fromJson(json, Array<CardModelResponseData>::class.java)
}

fun Context.saveCardsResponseData(cardsResponseData: Array<CardModelResponseData>) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putString("CardsResponse", EdenredApplication.GSON.toJson(cardsResponseData))
        apply()
    }
}

/**
 * The key embeds the card id, e.g. "7" gives "Card7MovementsResponse". A null id formats as
 * "null", giving "CardnullMovementsResponse".
 */
fun Context.getSavedCardMovementsResponseData(cardId: String?): AccountMovementResponseData? {
    val preferences = cardsMovementsSharedPreferences
    val json = preferences.getString("Card%sMovementsResponse".format(cardId), null) ?: return null
    return EdenredApplication.GSON.fromJson(json, AccountMovementResponseData::class.java)
}

fun Context.saveCardMovementsResponseData(cardId: String?, cardMovementsResponseData: AccountMovementResponseData) {
    val preferences = cardsMovementsSharedPreferences
    with(preferences.edit()) {
        putString("Card%sMovementsResponse".format(cardId), EdenredApplication.GSON.toJson(cardMovementsResponseData))
        apply()
    }
}

/**
 * Uses the same key pattern as the card movement reader, so the type parsed depends only on which
 * reader the caller picks for that key.
 */
fun Context.getSavedWalletMovementsResponseData(cardId: String?): WalletMovementsListResponseData? {
    val preferences = cardsMovementsSharedPreferences
    val json = preferences.getString("Card%sMovementsResponse".format(cardId), null) ?: return null
    return EdenredApplication.GSON.fromJson(json, WalletMovementsListResponseData::class.java)
}

/**
 * The key joins cardId and productDetails with no separator, e.g. "7" and "MEAL" give
 * "Card7MEALMovementsResponse". A null cardId gives "nullMEAL".
 */
fun Context.saveWalletMovementsResponseData(
        cardId: String?, productDetails: String, walletMovementsResponseData: WalletMovementsListResponseData
) {
    val movementKey = cardId + productDetails
    val preferences = cardsMovementsSharedPreferences
    with(preferences.edit()) {
        putString("Card%sMovementsResponse".format(movementKey), EdenredApplication.GSON.toJson(walletMovementsResponseData))
        apply()
    }
}

/**
 * Each entry removes only the key built from that exact string. Wallet entries saved with a
 * productDetails suffix are removed only when the combined string is passed. An empty list skips
 * opening an editor.
 */
fun Context.removeSavedCardMovements(cardIds: List<String?>) {
    if (cardIds.isNotEmpty()) {
        val preferences = cardsMovementsSharedPreferences
        with(preferences.edit()) {
            cardIds.forEach { remove("Card%sMovementsResponse".format(it)) }
            apply()
        }
    }
}

fun Screen.getFingerprintCodeKeyAlias(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("FPCodeKeyAlias", null)
}

fun Screen.getFingerprintCodeSecret(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("FPCodeSecret", null)
}

fun Screen.getFingerprintCodeSecretIV(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("FPCodeSecretIV", null)
}

fun Screen.getSavedRememberMeToken(): String? {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    return preferences.getString("RememberMeToken", null)
}

fun Screen.saveFingerprintCodeInfo(secret: String, iv: String, keyAlias: String) {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    with(preferences.edit()) {
        putString("FPCodeKeyAlias", keyAlias)
        putString("FPCodeSecret", secret)
        putString("FPCodeSecretIV", iv)
        apply()
    }
}

/**
 * The alias must be read before the preference entries are removed, or the key passed to
 * SecurityHelper would be lost. The three entries are then removed together in one edit.
 */
fun Screen.removeFingerprintCodeInfo() {
    val preferences = PreferenceManager.getDefaultSharedPreferences(this)
    SecurityHelper.removeFingerprintKey(preferences.getString("FPCodeKeyAlias", null))

    with(PreferenceManager.getDefaultSharedPreferences(this).edit()) {
        remove("FPCodeKeyAlias")
        remove("FPCodeSecretIV")
        remove("FPCodeSecret")
        apply()
    }
}

/**
 * For latitude 38.7 and longitude -9.1 the URI becomes "google.navigation:q=38.7, -9.1". Setting
 * the package limits the intent to the Google Maps app; if no activity handles it, startActivity
 * throws ActivityNotFoundException.
 */
fun Screen.callGoogleMaps(latitude: Double, longitude: Double) {
    val gmmIntentUri = Uri.parse("google.navigation:q=$latitude, $longitude")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    mapIntent.`package` = "com.google.android.apps.maps"
    startActivity(mapIntent)
}

fun Screen.callGoogleMaps(latitude: String, longitude: String) {
    callGoogleMaps(latitude.toDouble(), longitude.toDouble())
}

/**
 * The bar is attached to the window's android.R.id.content view, so it works on any Screen layout.
 * The duration value is passed to CustomSnackBar as it stands, with 0 as the default.
 */
private fun Screen.showSnackBar(message: String, iconLeft: Int, backgroundColor: Int, marginBottom: Int,
                                action: View.OnClickListener? = null, duration: Int = 0)
{
    val snackbar = CustomSnackBar.make(findViewById(android.R.id.content), duration, marginBottom)
    snackbar.text = message
    snackbar.setDrawable(this, iconLeft)
    snackbar.setBackGroundColor(this, backgroundColor)
    snackbar.setAction(action)
    snackbar.show()
}

fun Screen.checkLocationPermission(): Boolean {
    return PermissionsHelper.checkForPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
}

fun Screen.getDimensionPixelSize(resourceId: Int): Int {
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * Geocoding runs on an Anko background thread and asks for at most 5 matches, using the
 * application's LOCALE_PT locale. The callback runs on the UI thread only when the Geocoder
 * returns a non-null list. On any exception the error is logged and the callback is never invoked,
 * so callers must not wait on it.
 */
fun Screen.getFromLocationNameAsync(locationName: String, callbackAction: (List<Address>) -> Unit) {
    doAsync {
        try {
            val addresses = Geocoder(this@getFromLocationNameAsync, EdenredApplication.LOCALE_PT)
                    .getFromLocationName(locationName, 5)
            uiThread { addresses?.let { callbackAction(addresses) } }
        } catch (e: Exception) {
            uiThread {
                DLog.e(logTag, "Error calling getFromLocationNameAsync error msg = ${e.localizedMessage}")
            }
        }
    }
}

/**
 * Returns null when the list is empty or when no address has a locality. Otherwise it returns the
 * earliest match in Geocoder's order.
 */
fun Screen.getFirstAddressWithLocality(addresses: List<Address>): Address? {
    return addresses.firstOrNull { it.locality != null }
}

/**
 * Uses LENGTH_LONG with the Screen as Context.
 */
fun Screen.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
