// Stand-in for the maps module of Google Play services on a device (the part play-services-maps loads from the
// Play services APK): a map that keeps its camera, markers and listeners in memory and draws nothing. The real
// library classes (SupportMapFragment, GoogleMap, Marker, CameraUpdateFactory, BitmapDescriptorFactory) run
// unchanged on top of it; it answers their delegate interfaces with java.lang.reflect.Proxy objects, and is
// handed to the library as its module creator (the place the library keeps the creator once loaded).
package standin.playservices

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

object MapsStandIn {

    /** The maps made so far, newest last. */
    val maps = ArrayList<StandInMap>()

    /** Hands the library this creator, unless it already has one (from Play services). */
    fun install(context: Context) {
        val holder = Class.forName("com.google.android.gms.maps.internal.zzbz")
        val creatorField = holder.getDeclaredField("zzcl").apply { isAccessible = true }
        if (creatorField.get(null) == null) {
            creatorField.set(null, proxy("com.google.android.gms.maps.internal.zze") { name, args -> creator(name, args) })
        }
    }

    private fun creator(name: String, args: Array<Any?>): Any? = when {
        // new map fragment delegate for an activity
        name == "zzc" -> mapFragmentDelegate(ObjectWrapper.unwrap<Context>(args[0] as IObjectWrapper))
        name == "zze" -> cameraUpdateFactory()
        name == "zzf" -> bitmapDescriptorFactory()
        else -> null
    }

    private fun mapFragmentDelegate(context: Context): Any {
        var map: StandInMap? = null
        fun map(): StandInMap = map ?: StandInMap(context).also { map = it; maps.add(it) }
        return proxy("com.google.android.gms.maps.internal.IMapFragmentDelegate") { name, args ->
            when (name) {
                "getMap" -> map().delegate
                "onCreateView" -> {
                    val inflater = ObjectWrapper.unwrap<LayoutInflater>(args[0] as IObjectWrapper)
                    ObjectWrapper.wrap(FrameLayout(inflater.context).also { map().view = it })
                }
                "isReady" -> true
                "getMapAsync" -> call(args[0], "zza", map().delegate)
                else -> null
            }
        }
    }

    /** A camera update is a change of the camera position, given the map's view size. */
    private fun cameraUpdate(change: (CameraPosition, Int, Int) -> CameraPosition) = ObjectWrapper.wrap(change)

    private fun cameraUpdateFactory() = proxy("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate") { name, args ->
        when (name) {
            "zoomIn" -> cameraUpdate { c, _, _ -> CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing) }
            "zoomOut" -> cameraUpdate { c, _, _ -> CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing) }
            "zoomTo" -> cameraUpdate { c, _, _ -> CameraPosition(c.target, args[0] as Float, c.tilt, c.bearing) }
            "zoomBy", "zoomByWithFocus" -> cameraUpdate { c, _, _ -> CameraPosition(c.target, c.zoom + args[0] as Float, c.tilt, c.bearing) }
            "scrollBy" -> cameraUpdate { c, w, h ->
                val centre = Mercator(c.zoom).point(c.target)
                CameraPosition(Mercator(c.zoom).latLng(centre.first + args[0] as Float, centre.second + args[1] as Float), c.zoom, c.tilt, c.bearing)
            }
            "newCameraPosition" -> cameraUpdate { _, _, _ -> args[0] as CameraPosition }
            "newLatLng" -> cameraUpdate { c, _, _ -> CameraPosition(args[0] as LatLng, c.zoom, c.tilt, c.bearing) }
            "newLatLngZoom" -> cameraUpdate { c, _, _ -> CameraPosition(args[0] as LatLng, args[1] as Float, c.tilt, c.bearing) }
            "newLatLngBounds", "newLatLngBoundsWithSize" -> cameraUpdate { c, w, h ->
                val bounds = args[0] as LatLngBounds
                val padding = args[args.size - 1] as Int
                val width = if (name == "newLatLngBounds") w else args[1] as Int
                val height = if (name == "newLatLngBounds") h else args[2] as Int
                // the largest zoom at which the bounds fit the view less its padding
                val unit = Mercator(0f)
                val (x1, y1) = unit.point(bounds.southwest)
                val (x2, y2) = unit.point(bounds.northeast)
                val spanX = max(abs(x2 - x1), 1e-9)
                val spanY = max(abs(y1 - y2), 1e-9)
                val zoom = min(ln((width - 2 * padding).coerceAtLeast(1) / spanX), ln((height - 2 * padding).coerceAtLeast(1) / spanY)) / ln(2.0)
                CameraPosition(bounds.center, zoom.toFloat().coerceIn(2f, 21f), c.tilt, c.bearing)
            }
            else -> null
        }
    }

    private fun abs(value: Double) = if (value < 0) -value else value

    /** A bitmap descriptor keeps what it was made from (a bitmap, a resource id, an asset name, a hue). */
    private fun bitmapDescriptorFactory() = proxy("com.google.android.gms.internal.maps.zze") { _, args ->
        ObjectWrapper.wrap(args.firstOrNull() ?: "default marker")
    }

    /** Calls a method of a library object by name (its binder-side interfaces have short names). */
    internal fun call(target: Any?, name: String, vararg args: Any?): Any? {
        target ?: return null
        val method = target.javaClass.methods.first { it.name == name && it.parameterTypes.size == args.size }
        method.isAccessible = true
        return method.invoke(target, *args)
    }

    internal fun proxy(interfaceName: String, handler: (String, Array<Any?>) -> Any?): Any {
        val type = Class.forName(interfaceName)
        lateinit var self: Any
        val invocation = InvocationHandler { _, method, args ->
            val arguments: Array<Any?> = args ?: emptyArray()
            when (method.name) {
                "equals" -> if (arguments.size == 1 && method.parameterTypes[0] == Any::class.java) self === arguments[0] else handler(method.name, arguments)
                "hashCode" -> if (arguments.isEmpty()) System.identityHashCode(self) else handler(method.name, arguments)
                "toString" -> if (arguments.isEmpty()) "stand-in $interfaceName" else handler(method.name, arguments)
                "asBinder" -> handler(method.name, arguments)
                else -> handler(method.name, arguments) ?: defaultValue(method.returnType)
            }
        }
        self = Proxy.newProxyInstance(type.classLoader, arrayOf(type), invocation)
        return self
    }

    private fun defaultValue(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Long.TYPE -> 0L
        else -> null
    }
}

/** Web Mercator at a zoom level: 256 pixels span the world at zoom 0. */
internal class Mercator(zoom: Float) {
    private val size = 256.0 * 2.0.pow(zoom.toDouble())

    fun point(latLng: LatLng): Pair<Double, Double> {
        val x = (latLng.longitude + 180) / 360 * size
        val lat = Math.toRadians(latLng.latitude.coerceIn(-85.05, 85.05))
        val y = (1 - ln(tan(lat) + 1 / Math.cos(lat)) / PI) / 2 * size
        return Pair(x, y)
    }

    fun latLng(x: Double, y: Double): LatLng {
        val lng = x / size * 360 - 180
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y / size))) - PI / 2)
        return LatLng(lat, lng)
    }
}

/**
 * One map: its camera, markers, settings and listeners, in memory. A camera change tells the listeners, on the main
 * thread, as a map does once it has moved: move started (reason: the app's own animation), moved, idle.
 */
class StandInMap(val context: Context) {

    var view: FrameLayout? = null
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    val markers = ArrayList<StandInMarker>()
    var myLocationEnabled = false
        private set
    private val uiSettings = HashMap<String, Boolean>()
    private val listeners = HashMap<String, Any?>()
    private val handler = Handler(Looper.getMainLooper())
    private var nextMarkerId = 0

    val delegate: Any = MapsStandIn.proxy("com.google.android.gms.maps.internal.IGoogleMapDelegate") { name, args -> onCall(name, args) }

    private val width get() = view?.width?.takeIf { it > 0 } ?: 1080
    private val height get() = view?.height?.takeIf { it > 0 } ?: 1920

    private fun onCall(name: String, args: Array<Any?>): Any? = when (name) {
        "getCameraPosition" -> camera
        "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
            @Suppress("UNCHECKED_CAST")
            val change = ObjectWrapper.unwrap<(CameraPosition, Int, Int) -> CameraPosition>(args[0] as IObjectWrapper)
            moveCamera(change(camera, width, height))
            args.lastOrNull()?.takeIf { args.size > 1 && it !is Int }?.let { callback -> handler.post { MapsStandIn.call(callback, "onFinish") } }
            null
        }
        "addMarker" -> StandInMarker(this, "m${nextMarkerId++}", args[0] as MarkerOptions).also { markers.add(it) }.delegate
        "clear" -> { markers.clear(); null }
        "isMyLocationEnabled" -> myLocationEnabled
        "setMyLocationEnabled" -> { myLocationEnabled = args[0] as Boolean; null }
        "getUiSettings" -> MapsStandIn.proxy("com.google.android.gms.maps.internal.IUiSettingsDelegate") { setting, values ->
            if (setting.startsWith("set")) { uiSettings[setting.removePrefix("set")] = values[0] as Boolean; null }
            else uiSettings[setting.removePrefix("is")] ?: (setting != "isZoomControlsEnabled" && setting != "isMyLocationButtonEnabled")
        }
        "getProjection" -> projection()
        "getMapAsync" -> MapsStandIn.call(args[0], "zza", delegate)
        else -> {
            if (name.startsWith("setOn")) listeners[name.removePrefix("set")] = args[0]
            null
        }
    }

    private fun moveCamera(position: CameraPosition) {
        camera = position
        handler.post {
            MapsStandIn.call(listeners["OnCameraMoveStartedListener"], "onCameraMoveStarted", 3)
            MapsStandIn.call(listeners["OnCameraMoveListener"], "onCameraMove")
            MapsStandIn.call(listeners["OnCameraIdleListener"], "onCameraIdle")
        }
    }

    /** A tap on a marker: the map's marker-click listener is asked first, as on a device. */
    fun clickMarker(marker: StandInMarker): Boolean =
        MapsStandIn.call(listeners["OnMarkerClickListener"], "zza", marker.delegate) as? Boolean ?: false

    private fun projection(): Any {
        val mercator = Mercator(camera.zoom)
        val (cx, cy) = mercator.point(camera.target)
        val left = cx - width / 2.0
        val top = cy - height / 2.0
        fun at(x: Double, y: Double) = mercator.latLng(left + x, top + y)
        return MapsStandIn.proxy("com.google.android.gms.maps.internal.IProjectionDelegate") { name, args ->
            when (name) {
                "fromScreenLocation" -> ObjectWrapper.unwrap<Point>(args[0] as IObjectWrapper).let { at(it.x.toDouble(), it.y.toDouble()) }
                "toScreenLocation" -> mercator.point(args[0] as LatLng).let { (x, y) -> ObjectWrapper.wrap(Point((x - left).toInt(), (y - top).toInt())) }
                "getVisibleRegion" -> {
                    val nearLeft = at(0.0, height.toDouble())
                    val nearRight = at(width.toDouble(), height.toDouble())
                    val farLeft = at(0.0, 0.0)
                    val farRight = at(width.toDouble(), 0.0)
                    VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
                }
                else -> null
            }
        }
    }
}

/** One marker on a stand-in map. */
class StandInMarker(private val map: StandInMap, val id: String, options: MarkerOptions) {
    var position: LatLng = options.position
    var title: String? = options.title
    var snippet: String? = options.snippet
    var visible = options.isVisible
    /** What the marker's icon was made from (see the bitmap descriptor factory). */
    var icon: Any? = options.icon?.let { ObjectWrapper.unwrap<Any>(it.zzb()) }
    private var tag: IObjectWrapper? = null
    private var alpha = options.alpha
    private var zIndex = options.zIndex
    private var rotation = options.rotation
    private var flat = options.isFlat
    private var draggable = options.isDraggable

    val delegate: Any = MapsStandIn.proxy("com.google.android.gms.internal.maps.zzt") { name, args -> onCall(name, args) }

    private fun onCall(name: String, args: Array<Any?>): Any? = when (name) {
        "remove" -> { map.markers.remove(this); null }
        "getId" -> id
        "setPosition" -> { position = args[0] as LatLng; null }
        "getPosition" -> position
        "setTitle" -> { title = args[0] as String?; null }
        "getTitle" -> title
        "setSnippet" -> { snippet = args[0] as String?; null }
        "getSnippet" -> snippet
        "setVisible" -> { visible = args[0] as Boolean; null }
        "isVisible" -> visible
        "setAlpha" -> { alpha = args[0] as Float; null }
        "getAlpha" -> alpha
        "setZIndex" -> { zIndex = args[0] as Float; null }
        "getZIndex" -> zIndex
        "setRotation" -> { rotation = args[0] as Float; null }
        "getRotation" -> rotation
        "setFlat" -> { flat = args[0] as Boolean; null }
        "isFlat" -> flat
        "setDraggable" -> { draggable = args[0] as Boolean; null }
        "isDraggable" -> draggable
        // equals / hashCode of the library's Marker
        "zzj" -> if (args.size == 1) args[0] === delegate else id.hashCode()
        // setIcon, setTag, getTag
        "zzg" -> { icon = ObjectWrapper.unwrap<Any>(args[0] as IObjectWrapper); null }
        "zze" -> { tag = args[0] as IObjectWrapper?; null }
        "zzk" -> tag
        else -> null
    }
}
