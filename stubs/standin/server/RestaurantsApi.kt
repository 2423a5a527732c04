// Stand-in: the restaurants API (shops list with filters and paging, shop details, shop campaigns,
// shop images) under /mygon/, and the booking page the web view opens under /booking/. Payloads
// are wrapped in "data"; errors carry "code" and "message".
package standin.server

import com.google.gson.JsonObject
import java.util.Base64

class RestaurantsApi(private val store: Store) {

    private val router = Router()

    init {
        route("GET", "v3/shop/list") { req, _ -> shopsList(req) }

        route("GET", "partner/shop/{id}") { _, p ->
            val shop = shop(p["id"]) ?: return@route error(404, "404", "Estabelecimento não encontrado.")
            val category = category(shop)
            ok(jsonOf(
                "name" to shop.str("shopName"),
                "categoryView" to jsonOf("categories" to jsonArrayOf(listOfNotNull(category))),
                "shopImages" to listOf(imageUrl("shop-${shop.str("shopId")}-1"), imageUrl("shop-${shop.str("shopId")}-2")),
                "description" to shop.str("description"),
                "scheduleView" to jsonOf("schedules" to shop.arr("schedules")),
                "phone" to shop.str("phone"),
                "website" to shop.str("website"),
                "addressView" to shop.getAsJsonObject("addressView"),
                "characteristicListView" to shop.get("characteristicListView"),
                "priceListView" to shop.get("priceListView")?.takeIf { it.isJsonObject }?.asJsonObject?.deepCopy()?.apply {
                    add("priceListImages", toJson(arr("priceListImages").map { imageUrl(it.asString) }))
                }
            ))
        }

        route("GET", "partner/v2/shop/campaigns/{id}") { _, p ->
            val shop = shop(p["id"]) ?: return@route error(404, "404", "Estabelecimento não encontrado.")
            ok(jsonOf("campaigns" to shop.arr("campaigns"), "totalRecords" to shop.arr("campaigns").size()))
        }

        router.add("GET", "image/{name}") { _, p -> Response.png(solidPng(480, 270, 0x8D6E63 + (p["name"]?.length ?: 0) * 0x050505)) }
    }

    fun handle(request: Request, path: List<String>): Response? = router.handle(request, path)

    private fun route(method: String, pattern: String, handler: (Request, Map<String, String>) -> Response) {
        // Any non-blank apiKey header is accepted in this stub; the key's value is never checked.
        router.add(method, pattern) { req, params ->
            if (req.header("apiKey").isNullOrBlank()) error(401, "401", "Chave da API em falta.") else handler(req, params)
        }
    }

    private fun ok(data: Any?) = Response.json(200, jsonOf("data" to data))

    private fun error(status: Int, code: String, message: String) = Response.json(status, jsonOf("code" to code, "message" to message, "data" to null))

    private fun shops(): List<JsonObject> = store.array("shops").map { it.asJsonObject }

    private fun shop(id: String?): JsonObject? = shops().firstOrNull { it.str("shopId") == id }

    private fun imageUrl(name: String) = "${StandInServer.baseUrl}/mygon/image/$name"

    /**
     * The shop's category with only its own subcategory.
     */
    private fun category(shop: JsonObject): JsonObject? {
        val category = store.array("shopCategories").map { it.asJsonObject }.firstOrNull { it.int("categry") == shop.int("categoryId") } ?: return null
        return category.deepCopy().apply {
            add("subcategories", jsonArrayOf(objs("subcategories").filter { it.int("subcategoryId") == shop.int("subcategoryId") }))
        }
    }

    private fun shopsList(req: Request): Response {
        val latitude = req.q("latitude")?.toDoubleOrNull()
        val longitude = req.q("longitude")?.toDoubleOrNull()
        val categories = (req.qs("categoryIdArray") + listOfNotNull(req.q("categoryId"))).filter { it.isNotEmpty() }.toSet()
        val subcategories = req.qs("subCategoryIdArray").filter { it.isNotEmpty() }.toSet()
        val words = req.q("searchWords")?.trim()?.lowercase()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() } ?: emptyList()
        val radiusKm = req.q("radius")?.toDoubleOrNull()?.let { if (it > 100) it / 1000 else it }

        val found = shops().filter { shop ->
            (if (req.q("onlyEdenredFlex") == "true") shop.bool("edenredFlex") else req.q("onlyEdenred") != "true" || shop.bool("edenred")) &&
                    (categories.isEmpty() || shop.str("categoryId") in categories) &&
                    (subcategories.isEmpty() || shop.str("subcategoryId") in subcategories) &&
                    (req.q("districtId").isNullOrEmpty() || shop.str("districtId") == req.q("districtId")) &&
                    (req.q("onlyPromotions") != "true" || shop.arr("campaigns").size() > 0) &&
                    words.all { word -> searchText(shop).contains(word) }
        }.map { shop -> Pair(shop, distanceTo(shop, latitude, longitude)) }
            .filter { (_, distance) -> radiusKm == null || distance == null || distance <= radiusKm }
            .sortedWith(compareBy<Pair<JsonObject, Double?>> { it.second ?: 0.0 }.thenBy { it.first.str("shopName") })

        val start = (req.q("startIndex")?.toIntOrNull() ?: 0).coerceIn(0, found.size)
        val size = req.q("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: found.size
        val pageItems = found.subList(start, (start + size).coerceAtMost(found.size))
        return ok(jsonOf("shops" to jsonArrayOf(pageItems.map { (shop, distance) -> listItem(shop, distance) }), "totalRecords" to found.size))
    }

    private fun searchText(shop: JsonObject): String {
        val address = shop.getAsJsonObject("addressView")
        return listOf(shop.str("shopName"), shop.str("description"), shop.str("countyName"), shop.str("zipcode"),
            address?.str("address1"), address?.str("county"), category(shop)?.str("categoryName")).joinToString(" ").lowercase()
    }

    private fun distanceTo(shop: JsonObject, latitude: Double?, longitude: Double?): Double? {
        val address = shop.getAsJsonObject("addressView") ?: return null
        val shopLatitude = address.str("latitude")?.toDoubleOrNull() ?: return null
        val shopLongitude = address.str("longitude")?.toDoubleOrNull() ?: return null
        if (latitude == null || longitude == null) return null
        return haversineKm(latitude, longitude, shopLatitude, shopLongitude)
    }

    private fun listItem(shop: JsonObject, distance: Double?): JsonObject {
        val best = shop.objs("campaigns").maxByOrNull { it.int("discount") ?: 0 }
        return jsonOf(
            "shopId" to shop.int("shopId"),
            "shopName" to shop.str("shopName"),
            "shopImage" to imageUrl("shop-${shop.str("shopId")}-1"),
            "distance" to distance?.let { Math.round(it * 10) / 10.0 },
            "categoryId" to shop.int("categoryId"),
            "subcategoryId" to shop.int("subcategoryId"),
            "zipcode" to shop.str("zipcode"),
            "countyName" to shop.str("countyName"),
            "address1" to shop.getAsJsonObject("addressView")?.str("address1"),
            "address2" to shop.getAsJsonObject("addressView")?.str("address2"),
            "latitude" to shop.getAsJsonObject("addressView")?.str("latitude")?.toDouble(),
            "longitude" to shop.getAsJsonObject("addressView")?.str("longitude")?.toDouble(),
            "bestCampaignView" to best?.deepCopy()?.apply { remove("campaignDescription") }
        )
    }

    /**
     * The booking page the web view opens: the shop and campaign chosen, and a form that books a
     * table for the customer the encrypted token names.
     */
    fun bookingPage(request: Request, path: List<String>): Response {
        val shop = shop(request.q("shopId"))
        val campaign = shop?.objs("campaigns")?.firstOrNull { it.str("campaignId") == request.q("campaignId") }
        val customer = request.q("token")?.let { token ->
            try {
                // Nothing is decrypted or verified here: the token is only Base64-decoded and its
                // second colon-separated field is taken as the customer, and a token that fails to
                // decode leaves the customer unnamed.
                String(Base64.getUrlDecoder().decode(token)).split(":").getOrNull(1)
            } catch (e: Exception) {
                null
            }
        }
        if (request.method == "POST" && path.firstOrNull() == "confirm") {
            val form = parseQuery(String(request.body, Charsets.UTF_8))
            val booking = jsonOf("shopId" to form["shopId"]?.firstOrNull(), "campaignId" to form["campaignId"]?.firstOrNull(),
                "customer" to form["customer"]?.firstOrNull(), "date" to form["date"]?.firstOrNull(), "people" to form["people"]?.firstOrNull())
            store.array("bookings").add(booking)
            StandInServer.log("booking made: $booking")
            val message = "Reserva registada para ${escape(booking.str("date"))}, ${escape(booking.str("people"))} pessoa(s)."
            return Response.html(page("Reserva confirmada", "<p>$message</p>" +
                    "<script>if (window.Android) { Android.bookingFinished(\"$message\"); }</script>"))
        }
        if (shop == null) return Response.html(page("Reservas", "<p>Escolha um restaurante na aplicação.</p>"))
        val body = """
            <h2>${escape(shop.str("shopName"))}</h2>
            <p>${escape(shop.getAsJsonObject("addressView")?.str("address1"))}, ${escape(shop.str("countyName"))}</p>
            ${campaign?.let { "<p><b>${escape(it.str("campaignTitle"))}</b> - ${escape(it.str("businessHours"))}</p>" } ?: ""}
            <p>Cliente: ${escape(customer ?: "não identificado")}</p>
            <form method="post" action="/booking/confirm">
              <input type="hidden" name="shopId" value="${escape(shop.str("shopId"))}">
              <input type="hidden" name="campaignId" value="${escape(request.q("campaignId"))}">
              <input type="hidden" name="customer" value="${escape(customer)}">
              <label>Data <input type="date" name="date"></label>
              <label>Pessoas <input type="number" name="people" value="2" min="1"></label>
              <button type="submit">Reservar</button>
            </form>
        """.trimIndent()
        return Response.html(page("Reservar", body))
    }

    private fun page(title: String, body: String) =
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

    private fun escape(text: String?) = (text ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}

fun haversineKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
