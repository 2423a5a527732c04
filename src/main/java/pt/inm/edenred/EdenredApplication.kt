package pt.inm.edenred

import android.app.Application
import androidx.annotation.StringRes
import com.android.volley.RequestQueue
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import pt.inm.edenred.entities.AppLinkData
import pt.inm.edenred.entities.notifications.PushNotificationPayloadData
import pt.inm.edenred.http.edenred.entities.response.domain.CardStatusResponseData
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
        val GSON = Gson()

        val LOCALE_PT = Locale("pt", "PT")

        private const val SIMPLE_IMAGE_CACHE_SIZE = 4 * 1024 * 1024
        private const val CARD_IMAGE_CACHE_SIZE = 8 * 1024 * 1024

        /**
         * The display texts by key, filled from the strings database (StringsManager).
         */
        private val stringsMap = HashMap<String, String>()

        lateinit var instance: EdenredApplication
            private set

        fun getStringsMap(): HashMap<String, String> = stringsMap

        fun getString(@StringRes resId: Int): String = instance.getString(resId)
    }

    val databaseManager: DatabaseManager by lazy { DatabaseManager(this) }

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
     * The card statuses, loaded once per run (DomainPresenter).
     */
    var cardStatus: Array<CardStatusResponseData>? = null

    var pushNotificationPayloadData: PushNotificationPayloadData? = null

    private var appLinkData: AppLinkData? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun getAppLinkData(): AppLinkData? = appLinkData

    fun setAppLinkData(appLinkData: AppLinkData?) {
        this.appLinkData = appLinkData
    }

    fun logExceptionToFabric(throwable: Throwable?) {
        throwable?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    fun logMessageToFabric(message: String?) {
        message?.let { FirebaseCrashlytics.getInstance().log(it) }
    }
}
