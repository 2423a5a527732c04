// Stand-in: a small in-memory server for the app's three HTTP APIs (the main API under /edenred/,
// the restaurants API under /mygon/ with the booking page under /booking/, and the maps API under
// /maps/), plus plain web pages under /web/. It listens on 127.0.0.1, port from the "standin.port" system property (default 18080),
// and is seeded from seed.json beside this file. Codes that would go by e-mail or SMS are printed
// to stdout.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.zip.CRC32
import java.util.zip.Deflater

object StandInServer {

    const val DEFAULT_PORT = 18080
    private const val SEED_PATH = "stubs/standin/server/seed.json"

    private var listener: HttpListener? = null

    lateinit var store: Store
        private set

    val port: Int get() = listener?.port ?: DEFAULT_PORT

    val baseUrl: String get() = "http://127.0.0.1:$port"

    /**
     * Starts the server with fresh seed data; a running one is stopped first.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = Integer.getInteger("standin.port", DEFAULT_PORT)) {
        stop()
        lateinit var mainApi: MainApi
        lateinit var restaurantsApi: RestaurantsApi
        lateinit var graphApi: GraphApi
        val mapsApi = MapsApi()
        val newListener = HttpListener(port) { request ->
            synchronized(store) {
                val path = request.path
                val rest = path.drop(1)
                val response = try {
                    when (path.firstOrNull()) {
                        "edenred" -> mainApi.handle(request, rest)
                        "mygon" -> restaurantsApi.handle(request, rest)
                        "booking" -> restaurantsApi.bookingPage(request, rest)
                        "maps" -> mapsApi.handle(request, rest)
                        "graph" -> graphApi.handle(request, rest)
                        "web" -> webPage(request, rest)
                        else -> null
                    } ?: Response.notFound()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Response(500, "text/plain", (e.message ?: "error").toByteArray())
                }
                log("${request.method} /${path.joinToString("/")} -> ${response.status}")
                response
            }
        }
        listener = newListener
        store = Store(loadSeed(newListener.port))
        mainApi = MainApi(store)
        restaurantsApi = RestaurantsApi(store)
        graphApi = GraphApi(store)
        newListener.start()
        log("listening on $baseUrl")
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        listener?.stop()
        listener = null
    }

    /**
     * The seed file: the "standin.seed" system property, else seed.json under the project base
     * dir (the working dir), else the class path. "{base}" in it becomes this server's address.
     */
    private fun loadSeed(port: Int): JsonObject {
        val file = System.getProperty("standin.seed")?.let { File(it) } ?: File(SEED_PATH)
        val text = if (file.isFile) {
            file.readText()
        } else {
            val stream = StandInServer::class.java.getResourceAsStream("/standin/server/seed.json")
                ?: throw IllegalStateException("seed.json not found (looked for ${file.absolutePath})")
            InputStreamReader(stream, Charsets.UTF_8).use { it.readText() }
        }
        return JsonParser.parseString(text.replace("{base}", "http://127.0.0.1:$port")).asJsonObject
    }

    /**
     * Plain web pages for links the app opens (/web/{name}, titles from the seed's "webPages"); a
     * "to" parameter adds a link to that address, so an app link can be followed from a page.
     */
    private fun webPage(request: Request, path: List<String>): Response? {
        val name = path.singleOrNull() ?: return null
        val title = store.obj("webPages").str(name) ?: return null
        val link = request.q("to")?.let { to ->
            val safe = to.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
            "<p><a id=\"link\" href=\"$safe\">$safe</a></p>"
        } ?: ""
        return Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                "<body><h1>$title</h1>$link</body></html>")
    }

    fun log(message: String) {
        println("[stand-in server] $message")
    }
}

fun main() {
    StandInServer.start()
    StandInServer.log("press Ctrl+C to stop")
    Thread.currentThread().join()
}

/**
 * The in-memory data: the seed, plus sessions and pending codes.
 */
class Store(val db: JsonObject) {
    val sessions = HashMap<String, Int>()
    val random = Random()
    private var nextId = 10000L

    fun newId(): Long = ++nextId

    fun code(digits: Int = 6): String = (1..digits).joinToString("") { random.nextInt(10).toString() }

    fun token(prefix: String): String = prefix + "-" + java.util.UUID.randomUUID().toString().replace("-", "").take(24)

    fun array(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }

    fun obj(name: String): JsonObject = db.getAsJsonObject(name) ?: JsonObject().also { db.add(name, it) }

    fun customers(): List<JsonObject> = array("customers").map { it.asJsonObject }

    fun cards(): List<JsonObject> = array("cards").map { it.asJsonObject }

    fun customerById(id: Int): JsonObject? = customers().firstOrNull { it.customer().int("id") == id }

    fun customerByEmail(email: String?): JsonObject? =
        customers().firstOrNull { it.customer().str("email").equals(email?.trim(), true) }

    /** The account a sign-in provider (facebook, google) holds for an access token, as the provider would read it. */
    fun socialAccount(provider: String, accessToken: String?): JsonObject? =
        array("socialAccounts").map { it.asJsonObject }.firstOrNull { it.str("provider") == provider && it.str("_accessToken") == accessToken }

    fun cardById(id: String?): JsonObject? = cards().firstOrNull { it.card().str("id") == id }

    fun cardByNumber(number: String?): JsonObject? {
        val digits = number?.filter { it.isDigit() } ?: return null
        return cards().firstOrNull { it.card().str("number") == digits }
    }
}

/** Codes sent by SMS for the app's challenge screen (phone check, payment): it has five boxes. */
const val CHALLENGE_DIGITS = 5

// ---- JSON helpers ----

fun JsonObject.customer(): JsonObject = getAsJsonObject("customer")

fun JsonObject.card(): JsonObject = getAsJsonObject("card")

fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.let {
    if (it.isJsonPrimitive) it.asString else it.toString()
}

fun JsonObject.int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()

fun JsonObject.num(name: String): Double = str(name)?.toDoubleOrNull() ?: 0.0

fun JsonObject.bool(name: String): Boolean = str(name)?.toBoolean() ?: false

fun JsonObject.arr(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }

fun JsonObject.objs(name: String): List<JsonObject> = arr(name).map { it.asJsonObject }

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (key, value) -> add(key, toJson(value)) }
}

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    else -> GSON.toJsonTree(value)
}

fun jsonArrayOf(items: Iterable<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

/**
 * A copy without the server-side fields (names starting with "_").
 */
fun JsonObject.public(): JsonObject = JsonObject().also { copy ->
    entrySet().filter { !it.key.startsWith("_") }.forEach { copy.add(it.key, it.value.deepCopy()) }
}

fun money(value: Double): Double = Math.round(value * 100.0) / 100.0

private val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

fun isoNow(): String = synchronized(isoFormat) { isoFormat.format(Date()) }

/**
 * The digits of a date text ("2026-12-01T10:00:00.000Z" -> "20261201100000000"), enough to
 * compare dates written in the year-first formats the app and the seed use.
 */
fun dateKey(text: String?): String = text?.filter { it.isDigit() }?.padEnd(17, '0')?.take(17) ?: ""

// ---- Placeholder files ----

/**
 * A plain PNG of one colour.
 */
fun solidPng(width: Int, height: Int, rgb: Int): ByteArray {
    val w = width.coerceIn(1, 1024)
    val h = height.coerceIn(1, 1024)
    val raw = ByteArrayOutputStream()
    val row = ByteArray(1 + w * 3)
    for (x in 0 until w) {
        row[1 + x * 3] = (rgb shr 16).toByte()
        row[2 + x * 3] = (rgb shr 8).toByte()
        row[3 + x * 3] = rgb.toByte()
    }
    repeat(h) { raw.write(row) }
    val deflater = Deflater()
    deflater.setInput(raw.toByteArray())
    deflater.finish()
    val compressed = ByteArrayOutputStream()
    val buffer = ByteArray(8192)
    while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer))
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        out.write(intBytes(data.size))
        val typed = type.toByteArray() + data
        out.write(typed)
        out.write(intBytes(CRC32().apply { update(typed) }.value.toInt()))
    }
    chunk("IHDR", intBytes(w) + intBytes(h) + byteArrayOf(8, 2, 0, 0, 0))
    chunk("IDAT", compressed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

private fun intBytes(value: Int) = byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

/**
 * A one-page PDF with the given lines of plain ASCII text.
 */
fun simplePdf(lines: List<String>): ByteArray {
    val text = lines.mapIndexed { i, line ->
        val safe = line.map { if (it.code in 32..126 && it != '(' && it != ')' && it != '\\') it else ' ' }.joinToString("")
        "BT /F1 12 Tf 50 ${780 - i * 20} Td ($safe) Tj ET"
    }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = ArrayList<Int>()
    objects.forEachIndexed { i, body ->
        offsets.add(out.length)
        out.append("${i + 1} 0 obj\n$body\nendobj\n")
    }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
