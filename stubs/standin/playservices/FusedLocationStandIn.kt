// Stand-in for the location service of Google Play services on a device (the service play-services-location binds
// to): the fused location client's last location is the newest last known location of the host's LocationManager.
// The real library (FusedLocationProviderClient, its GoogleApi connection and tasks) runs unchanged: the stand-in
// answers its service binding with a binder whose interface is a java.lang.reflect.Proxy, and tells the library's
// availability cache that a Play services version for location is present. Location updates are not delivered.
package standin.playservices

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.util.SparseIntArray
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.android.gms.common.internal.GmsClientSupervisor

/** What stands in for Google Play services on a host that has none. */
object PlayServicesStandIn {

    fun install(context: Context) {
        if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) return
        MapsStandIn.install(context)
        FusedLocationStandIn.install(context)
    }
}

object FusedLocationStandIn {

    private const val START_ACTION = "com.google.android.location.internal.GoogleLocationManagerService.START"
    private const val SERVICE_DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService"
    private const val BROKER_DESCRIPTOR = "com.google.android.gms.common.internal.IGmsServiceBroker"
    // the Play services version the location client asks for (its getMinApkVersion)
    private const val LOCATION_MIN_APK_VERSION = 11925000

    /** The application installed last: the library's service connection outlives an application (tests run several). */
    private lateinit var app: Context

    fun install(context: Context) {
        app = context.applicationContext
        val supervisorField = GmsClientSupervisor::class.java.getDeclaredField("zzdq").apply { isAccessible = true }
        val original = GmsClientSupervisor.getInstance(app)
        if (original !is Supervisor) supervisorField.set(null, Supervisor(app, original))

        val manager = GoogleApiManager.zab(app)
        val cache = GoogleApiManager::class.java.getDeclaredField("zaif").apply { isAccessible = true }.get(manager)
        val versions = cache.javaClass.getDeclaredField("zaos").apply { isAccessible = true }.get(cache) as SparseIntArray
        versions.put(LOCATION_MIN_APK_VERSION, ConnectionResult.SUCCESS)
    }

    /** The newest last known location of the host's location providers, or null. */
    private fun lastLocation(): Location? {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.getProviders(true).mapNotNull {
            try {
                locationManager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    private fun binder(descriptor: String, owner: Any) = Binder().apply { attachInterface(owner as IInterface, descriptor) }

    /**
     * Binds the location service to the stand-in; every other Play services binding goes to the library's own
     * supervisor.
     */
    private class Supervisor(private val context: Context, private val original: GmsClientSupervisor) : GmsClientSupervisor() {

        private val handler = Handler(Looper.getMainLooper())

        override fun zza(config: GmsClientSupervisor.zza?, connection: ServiceConnection?, realClientName: String?): Boolean {
            if (config?.zzb(context)?.action != START_ACTION) return originalCall("zza", config, connection, realClientName) as Boolean
            lateinit var serviceBinder: Binder
            val service = MapsStandIn.proxy("com.google.android.gms.internal.location.zzao") { name, args ->
                when {
                    name == "asBinder" -> serviceBinder
                    name == "zza" && args.size == 1 && args[0] is String? -> lastLocation()
                    else -> null
                }
            }
            serviceBinder = binder(SERVICE_DESCRIPTOR, service)
            lateinit var brokerBinder: Binder
            val broker = MapsStandIn.proxy("com.google.android.gms.common.internal.IGmsServiceBroker") { name, args ->
                when (name) {
                    "asBinder" -> brokerBinder
                    "getService" -> MapsStandIn.call(args[0], "onPostInitComplete", 0, serviceBinder, null)
                    else -> null
                }
            }
            brokerBinder = binder(BROKER_DESCRIPTOR, broker)
            handler.post { connection?.onServiceConnected(ComponentName("com.google.android.gms", "GoogleLocationManagerService"), brokerBinder) }
            return true
        }

        override fun zzb(config: GmsClientSupervisor.zza?, connection: ServiceConnection?, realClientName: String?) {
            if (config?.zzb(context)?.action != START_ACTION) originalCall("zzb", config, connection, realClientName)
        }

        private fun originalCall(name: String, vararg args: Any?): Any? =
            GmsClientSupervisor::class.java.getDeclaredMethod(name, GmsClientSupervisor.zza::class.java, ServiceConnection::class.java, String::class.java)
                .apply { isAccessible = true }.invoke(original, *args)
    }
}
