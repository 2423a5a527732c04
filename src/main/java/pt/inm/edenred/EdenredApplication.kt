package pt.inm.edenred

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.android.volley.RequestQueue
import com.facebook.FacebookSdk
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import pt.inm.edenred.entities.AppLinkData
import pt.inm.edenred.entities.notifications.PushNotificationPayloadData
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
import pt.inm.edenred.manager.EdenredNotificationManager
import pt.inm.edenred.manager.database.DatabaseManager
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.cache.plus.SimpleImageLoader
import pt.inm.webrequests.RequestManager
import java.util.Locale

/**
 * The application: holds what the whole app shares (the strings table, the database, the image
 * loaders, the card statuses once loaded, a pending app link or push notification) and reports
 * exceptions.
 */
class EdenredApplication : Application() {

    companion object {
        /**
         * One shared instance, also used to write and read AddressView parcels.
         */
        val GSON = Gson()

        val LOCALE_PT = Locale("pt", "PT")

        /**
         * The card cache is twice the size of the simple one (8 * 1024 * 1024 = 8,388,608 against
         * 4,194,304).
         */
        private const val SIMPLE_IMAGE_CACHE_SIZE = 4 * 1024 * 1024
        private const val CARD_IMAGE_CACHE_SIZE = 8 * 1024 * 1024

        /**
         * The display texts by key, filled from the strings database (StringsManager).
         */
        private val stringsMap = HashMap<String, String>()

        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: EdenredApplication
            private set

        /**
         * Hands out the map itself, so a change through it is seen everywhere.
         */
        fun getStringsMap(): HashMap<String, String> = stringsMap

        fun getString(@StringRes resId: Int): String = instance.getString(resId)
    }

    val databaseManager: DatabaseManager by lazy { DatabaseManager(this) }

    /**
     * Shows the push notifications (EdenredNotificationService, AuthenticatedMainScreen).
     */
    val notificationManager: EdenredNotificationManager by lazy { EdenredNotificationManager }

    /**
     * Both loaders share this queue, so all image fetches go through it.
     */
    private val imageRequestQueue: RequestQueue by lazy { RequestManager.newRequestQueue(this) }

    /**
     * Loads the images that need the signed-in user's token (the user's photo, maps).
     */
    val simpleImageLoader: SimpleImageLoader by lazy {
        SimpleImageLoader(imageRequestQueue, resources, SIMPLE_IMAGE_CACHE_SIZE)
    }

    /**
     * Loads the card images, which stay in its memory cache while the app runs.
     */
    val cacheImageLoader: ImageLoader by lazy {
        ImageLoader(imageRequestQueue, resources, CARD_IMAGE_CACHE_SIZE)
    }

    /**
     * Drops an image from both loaders' caches, so its next load fetches it again.
     */
    fun removeImageFromCaches(url: String) {
        simpleImageLoader.removeFromCache(url)
        cacheImageLoader.removeFromCache(url)
    }

    /**
     * The card statuses, loaded once per run (DomainPresenter).
     */
    var cardStatus: Array<CardStatusResponseData>? = null

    var pushNotificationPayloadData: PushNotificationPayloadData? = null

    private var appLinkData: AppLinkData? = null

    /**
     * Set when the app is opened from a push notification (NotificationResultScreen), so the
     * main screen goes to the notifications once.
     */
    var isFromPushNotification = false

    /**
     * The screens alive (created and not yet destroyed): more than the one opened from a push
     * notification means the app was running in the background.
     */
    var activeScreens = 0
        private set

    /**
     * The screens shown (resumed and not yet stopped).
     */
    private var visibleScreens = 0

    override fun onCreate() {
        super.onCreate()
        // Set before the SDKs start, so anything they run that reads instance finds it.
        instance = this
        // On a device the libraries' init providers start Firebase and the Facebook SDK before this; a host that runs
        // no content providers leaves that to here (a second start does nothing).
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)
        // Without Google Play services (a host with none), its maps module and location service are stood in (stubs/)
        standin.playservices.PlayServicesStandIn.install(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // A screen recreated on rotation is destroyed and created again, leaving the count
            // unchanged.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { activeScreens++ }
            override fun onActivityDestroyed(activity: Activity) { activeScreens-- }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun onScreenResume() {
        // The callbacks above leave visibleScreens alone; only the screens' own calls here and in
        // onScreenStop change it.
        visibleScreens++
    }

    /**
     * A screen stopped only to be recreated (rotation) is shown again at once and keeps its count.
     */
    fun onScreenStop(screen: Activity) {
        // Kept at zero or above, so a stop without a matching resume cannot go negative.
        if (!screen.isChangingConfigurations) visibleScreens = maxOf(0, visibleScreens - 1)
    }

    /**
     * The most recent position the device knows, from any enabled provider, or null without a
     * location permission or a known position.
     */
    fun getCurrentLocationLatLng(): LatLng? {
        // Either permission is enough: a coarse-only grant still gives a last known position.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager?
        if (!granted || locationManager == null) return null
        return try {
            // The newest fix across enabled providers wins. Providers without one add nothing, and
            // none at all gives null.
            locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            null
        }
    }

    fun getAppLinkData(): AppLinkData? = appLinkData

    fun setAppLinkData(appLinkData: AppLinkData?) {
        this.appLinkData = appLinkData
    }

    fun logExceptionToFabric(throwable: Throwable?) {
        // A null throwable is not recorded.
        throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    fun logMessageToFabric(message: String?) {
        message?.let { FirebaseCrashlytics.getInstance().log(it) }
    }
}
