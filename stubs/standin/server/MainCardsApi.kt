// Stand-in: the main API's card routes (cards list, balances, movements, add/validate/remove/
// block/activate/favourite, associated users, card FAQs and conditions, card images), wallet
// routes (movements, recharges, payment profiles, affiliates) and card payments with a token
// challenge, served under /edenred/protected/.
package standin.server

import com.google.gson.JsonObject

private val LIVE_ASSOCIATION = listOf("ACTIVE", "WAITING_FOR_PERMISSION", "PERMISSION_DENIED")

/**
 * The cards a customer holds or is associated to (any association not cancelled).
 */
fun MainApi.cardsOf(customerId: Int): List<JsonObject> = store.cards().filter { record ->
    record.int("_holderCustomerId") == customerId ||
            record.objs("_associatedUsers").any { it.int("customerId") == customerId && it.str("status") in LIVE_ASSOCIATION }
}

/**
 * A card the customer may use: holder, or associated with permission granted.
 */
private fun MainApi.usableCard(id: String?, me: JsonObject): JsonObject {
    val customerId = me.customer().int("id")
    val record = store.cardById(id) ?: store.cardByNumber(id)
    if (record == null || !(record.int("_holderCustomerId") == customerId ||
                record.objs("_associatedUsers").any { it.int("customerId") == customerId && it.str("status") == "ACTIVE" })) {
        throw ApiError(404, MainApi.INVALID_CARD, "Cartão não encontrado.")
    }
    return record
}

private fun MainApi.heldCard(id: String?, me: JsonObject): JsonObject {
    val record = usableCard(id, me)
    if (record.int("_holderCustomerId") != me.customer().int("id")) throw ApiError(403, "30403", "Só o titular pode fazer esta operação.")
    return record
}

/**
 * The card as the customer [me] sees it: favourite is the customer's own choice ("_favoriteCardId").
 */
private fun MainApi.cardView(record: JsonObject, me: JsonObject): JsonObject {
    val card = record.card().deepCopy()
    card.addProperty("favorite", card.str("id") == me.str("_favoriteCardId"))
    val holder = record.int("_holderCustomerId")?.let { store.customerById(it) }
    card.add("holder", holder?.let {
        jsonOf("id" to it.customer().str("id"), "regVersion" to it.customer().str("regVersion"),
            "customer" to customerView(it), "pointsEarned" to it.int("_points"))
    })
    card.add("associatedUsers", jsonArrayOf(record.objs("_associatedUsers").map { association ->
        jsonOf("id" to association.str("id"), "associationDateHour" to association.str("associationDateHour"),
            "customer" to association.int("customerId")?.let { store.customerById(it) }?.let { customerView(it) },
            "status" to association.str("status"))
    }))
    return card
}

private fun accountOf(record: JsonObject) = jsonOf("cardNumber" to record.card().str("number"), "availableBalance" to money(record.num("_balance")))

/**
 * Items of a list page: limit 0 means all.
 */
private fun page(items: List<JsonObject>, offset: Int, limit: Int): Pair<List<JsonObject>, Boolean> {
    val from = offset.coerceIn(0, items.size)
    val to = if (limit <= 0) items.size else (from + limit).coerceAtMost(items.size)
    return Pair(items.subList(from, to), to < items.size)
}

private fun inRange(date: String?, start: String?, end: String?): Boolean {
    val key = dateKey(date)
    return (start.isNullOrEmpty() || key >= dateKey(start)) && (end.isNullOrEmpty() || key <= dateKey(end).take(8) + "999999999")
}

fun MainApi.registerCardRoutes() {
    protectedRoute("GET", "protected/card/list") { _, _, me ->
        ok(jsonArrayOf(cardsOf(me.customer().int("id")!!).map { cardView(it, me) }))
    }

    protectedRoute("GET", "protected/card/list/categories") { _, _, _ -> ok(store.array("cardCategories")) }

    protectedRoute("GET", "protected/card/commonquestion/list/{bin}") { _, p, _ ->
        val product = store.cards().map { it.card().getAsJsonObject("product") }.firstOrNull { it.str("bin") == p["bin"] }
        ok(jsonArrayOf(store.array("cardFaqs").map { it.asJsonObject }.filter { it.str("bin") == p["bin"] }.map {
            jsonOf("id" to it.str("id"), "question" to it.str("question"), "answer" to it.str("answer"), "product" to product)
        }))
    }

    protectedRoute("GET", "protected/card/condition/list/{bin}") { req, p, _ ->
        val details = req.q("productDetails")
        ok(jsonArrayOf(store.array("cardConditions").map { it.asJsonObject }.filter {
            it.str("bin") == p["bin"] && (details == null || it.str("productDetails") == null || it.str("productDetails") == details)
        }.map { it.public() }))
    }

    // Product images here are plain single-colour PNGs whose colour depends only on the BIN
    // (orange for any BIN not listed), so no card artwork is ever returned.
    protectedRoute("GET", "protected/card/product/{bin}/image") { _, p, _ -> Response.png(solidPng(340, 214, productColour(p["bin"]))) }
    protectedRoute("GET", "protected/card/productTypeDescription/{id}/image") { _, _, _ -> Response.png(solidPng(120, 120, 0x00897B)) }
    protectedRoute("GET", "protected/card/{cardId}/smallproduct/0/0") { _, p, _ ->
        Response.png(solidPng(86, 54, productColour(store.cardById(p["cardId"])?.card()?.getAsJsonObject("product")?.str("bin"))))
    }

    protectedRoute("GET", "protected/card/{id}/accountmovement") { _, p, me ->
        val record = usableCard(p["id"], me)
        ok(jsonOf("account" to jsonOf("accountId" to record.card().str("id"), "accountNumber" to record.card().str("number"),
            "availableBalance" to money(record.num("_balance"))),
            "movementList" to jsonArrayOf(record.objs("_movements").sortedByDescending { dateKey(it.str("transactionDate")) })))
    }

    protectedRoute("GET", "protected/card/{id}/balance") { _, p, me -> ok(money(usableCard(p["id"], me).num("_balance"))) }

    protectedRoute("GET", "protected/card/{id}/wallet/movements") { req, p, me ->
        val record = usableCard(p["id"], me)
        val items = record.objs("_walletMovements").filter { inRange(it.str("date"), req.q("startDate"), req.q("endDate")) }
            .sortedByDescending { dateKey(it.str("date")) }
        val offset = req.q("offset")?.toIntOrNull() ?: 0
        val limit = req.q("limit")?.toIntOrNull() ?: 0
        val (pageItems, nextPage) = page(items, offset, limit)
        ok(jsonOf("account" to accountOf(record), "movementList" to jsonOf(
            "items" to jsonArrayOf(pageItems), "limit" to limit, "nextPage" to nextPage, "offset" to offset)))
    }

    protectedRoute("GET", "protected/card/{id}/wallet/topups") { req, p, me ->
        val record = usableCard(p["id"], me)
        val items = record.objs("_recharges").filter { inRange(it.str("date"), req.q("startDate"), req.q("endDate")) }
            .sortedByDescending { dateKey(it.str("date")) }
        val offset = req.q("offset")?.toIntOrNull() ?: 0
        val limit = req.q("limit")?.toIntOrNull() ?: 0
        val (pageItems, nextPage) = page(items, offset, limit)
        ok(jsonOf("items" to jsonArrayOf(pageItems), "limit" to limit, "nextPage" to nextPage, "offset" to offset))
    }

    protectedRoute("GET", "protected/card/{cardId}/wallet/payment/{paymentId}/receipt") { _, p, me ->
        val record = usableCard(p["cardId"], me)
        val movement = record.objs("_walletMovements").firstOrNull { it.str("operationExternalId") == p["paymentId"] }
            ?: throw ApiError(404, "10404", "Comprovativo não encontrado.")
        Response(200, "application/pdf", simplePdf(listOf(
            "Comprovativo de pagamento",
            "Operacao: ${movement.str("operationExternalId")}",
            "Cartao: ${record.card().str("number")}",
            "Data: ${movement.str("date")}",
            "Descricao: ${movement.str("description")}",
            "Montante: ${movement.str("amount")} EUR"
        )))
    }

    protectedRoute("PUT", "protected/card/{cardNumber}/validate") { _, p, me ->
        checkCardToAdd(p.getValue("cardNumber"), me, null, null)
        ok()
    }

    protectedRoute("PUT", "protected/card/{cardNumber}/add") { req, p, me ->
        val record = checkCardToAdd(p.getValue("cardNumber"), me, req.q("vat"), req.q("productType") ?: req.q("cardType"))
        record.addProperty("_holderCustomerId", me.customer().int("id"))
        record.card().addProperty("ownerName", me.customer().str("name")?.uppercase())
        addInitialAction(me, if (record.card().getAsJsonObject("product").bool("digital")) "DIGITAL_CARD_TOUR" else "PHYSICAL_CARD_TOUR")
        advanceRegisterStatus(me, "CARD_ADDED")
        if (me.customer().str("registerStatus") == "RE_ADD_CARD") me.customer().addProperty("registerStatus", "REGISTERED")
        ok(customerView(me))
    }

    protectedRoute("PUT", "protected/card/associateduser/{cardNumber}/askpermission") { _, p, me ->
        val record = store.cardByNumber(p["cardNumber"]) ?: store.cardById(p["cardNumber"])
        val holder = record?.int("_holderCustomerId")?.let { store.customerById(it) }
        val customerId = me.customer().int("id")
        when {
            record == null || holder == null -> error(404, MainApi.INVALID_CARD, "Cartão inválido.")
            holder === me -> error(409, MainApi.CARD_ALREADY_REGISTERED, "O cartão já está na sua conta.")
            record.objs("_associatedUsers").any { it.int("customerId") == customerId && it.str("status") in listOf("ACTIVE", "WAITING_FOR_PERMISSION") } ->
                error(409, "30402", "O pedido de acesso já foi feito.")
            else -> {
                val id = store.newId().toString()
                val code = store.code()
                record.arr("_associatedUsers").add(jsonOf("id" to id, "customerId" to customerId, "status" to "WAITING_FOR_PERMISSION", "associationDateHour" to isoNow()))
                associationCodes[id] = code
                me.customer().addProperty("associatedUserStatus", "WAITING_FOR_PERMISSION")
                // In this stub the e-mail to the holder is only written to the server log and
                // nothing is sent, so the code and the link parameters have to be read from the
                // log.
                StandInServer.log("E-MAIL to ${holder.customer().str("email")} (card access asked by ${me.customer().str("email")}): " +
                        "code $code  [app link to the card association screen with ?userId=$id&code=$code&allowed=true (or false)]")
                ok()
            }
        }
    }

    protectedRoute("PUT", "protected/card/associateduser/{associatedId}/remove") { _, p, me ->
        val customerId = me.customer().int("id")
        val record = store.cards().firstOrNull { card -> card.objs("_associatedUsers").any { it.str("id") == p["associatedId"] } }
        val association = record?.objs("_associatedUsers")?.first { it.str("id") == p["associatedId"] }
        if (record == null || association == null || (record.int("_holderCustomerId") != customerId && association.int("customerId") != customerId)) {
            error(404, "10404", "Utilizador associado não encontrado.")
        } else {
            association.addProperty("status", "CANCELED")
            ok()
        }
    }

    protectedRoute("PUT", "protected/card/{cardId}/remove") { _, p, me ->
        val customerId = me.customer().int("id")!!
        val record = store.cardById(p["cardId"]) ?: throw ApiError(404, MainApi.INVALID_CARD, "Cartão não encontrado.")
        if (record.int("_holderCustomerId") == customerId) {
            record.add("_holderCustomerId", null)
            record.objs("_associatedUsers").forEach { it.addProperty("status", "CANCELED") }
        } else {
            record.objs("_associatedUsers").filter { it.int("customerId") == customerId }.forEach { it.addProperty("status", "CANCELED") }
        }
        if (me.str("_favoriteCardId") == record.card().str("id")) me.remove("_favoriteCardId")
        if (cardsOf(customerId).isEmpty()) me.customer().addProperty("registerStatus", "RE_ADD_CARD")
        ok()
    }

    protectedRoute("PUT", "protected/card/{cardId}/block") { _, p, me ->
        heldCard(p["cardId"], me).card().addProperty("status", "BLOCKED")
        StandInServer.log("card ${p["cardId"]} blocked")
        ok()
    }

    protectedRoute("PUT", "protected/card/{cardId}/activate") { _, p, me ->
        val card = heldCard(p["cardId"], me).card()
        if (card.str("status") != "PENDING") throw ApiError(409, "30404", "O cartão não está por ativar.")
        card.addProperty("status", "ACTIVE")
        ok()
    }

    protectedRoute("PUT", "protected/card/{cardId}/favorite") { _, p, me ->
        val id = usableCard(p["cardId"], me).card().str("id")
        if (me.str("_favoriteCardId") == id) me.remove("_favoriteCardId") else me.addProperty("_favoriteCardId", id)
        ok()
    }

    protectedRoute("POST", "protected/card/{cardId}/wallet/requestPayment") { req, p, me -> requestPayment(req.json, usableCard(p["cardId"], me), me) }

    protectedRoute("PUT", "protected/card/{cardId}/wallet/payment/resendToken") { req, p, me ->
        usableCard(p["cardId"], me)
        val operation = operation(req.json.str("operationPaymentId"), p["cardId"])
        val code = store.code(CHALLENGE_DIGITS)
        operation.addProperty("token", code)
        // As in requestPayment, the new code is only logged as an SMS line; no message reaches the
        // phone.
        StandInServer.log("SMS to +${me.customer().str("indicativeCellPhoneNumber")} ${me.customer().str("cellPhoneNumber")} (payment ${operation.str("id")}): code $code")
        ok(jsonOf("operationPaymentId" to operation.str("id")?.toLong()))
    }

    protectedRoute("POST", "protected/card/{cardId}/wallet/payment") { req, p, me ->
        val record = usableCard(p["cardId"], me)
        val operation = operation(req.json.str("operationPaymentId"), p["cardId"])
        if (operation.str("token") != req.json.str("token")) throw ApiError(400, "30421", "O código de confirmação está incorreto.")
        store.array("payments").remove(operation)
        executePayment(record, operation, me)
    }

    protectedRoute("GET", "protected/affiliates") { req, _, _ ->
        val details = req.q("productDetails")
        val search = req.q("affiliatesDetails")?.trim()?.lowercase() ?: ""
        val items = store.array("affiliates").map { it.asJsonObject }.filter { affiliate ->
            (details == null || affiliate.arr("products").any { it.asString == details }) &&
                    (search.isEmpty() || listOf("name", "address", "vat_number").any { affiliate.str(it)?.lowercase()?.contains(search) == true })
        }
        // The establishment search numbers its pages from 1 (the payment profiles from 0).
        val size = req.q("pageSize")?.toIntOrNull() ?: 0
        val (pageItems, nextPage) = page(items, ((req.q("pageNumber")?.toIntOrNull() ?: 1) - 1) * size, size)
        ok(jsonOf("items" to jsonArrayOf(pageItems.map { it.public().apply { remove("products") } }), "nextPage" to nextPage, "totalElements" to items.size))
    }

    protectedRoute("GET", "protected/{cardId}/paymentProfile") { req, p, me ->
        val record = usableCard(p["cardId"], me)
        val details = req.q("productDetails")
        val items = record.objs("_paymentProfiles").filter { details == null || it.str("productDetails") == details }
        val size = req.q("pageSize")?.toIntOrNull() ?: 0
        val offset = (req.q("pageNumber")?.toIntOrNull() ?: 0) * size
        val (pageItems, nextPage) = page(items, offset, size)
        ok(jsonOf("items" to jsonArrayOf(pageItems), "offset" to offset, "limit" to size, "nextPage" to nextPage, "totalElements" to items.size))
    }

    protectedRoute("PUT", "protected/{cardId}/paymentProfile/{id}") { req, p, me ->
        val profile = usableCard(p["cardId"], me).objs("_paymentProfiles").firstOrNull { it.str("id") == p["id"] }
        val description = req.json.str("description")?.trim()
        when {
            profile == null -> error(404, "10404", "Perfil de pagamento não encontrado.")
            description.isNullOrEmpty() -> error(400, "10400", "Indique uma descrição.")
            else -> {
                profile.addProperty("description", description)
                ok()
            }
        }
    }

    protectedRoute("DELETE", "protected/{cardId}/paymentProfile/{id}") { _, p, me ->
        val profiles = usableCard(p["cardId"], me).arr("_paymentProfiles")
        val profile = profiles.firstOrNull { it.asJsonObject.str("id") == p["id"] }
        if (profile == null) {
            error(404, "10404", "Perfil de pagamento não encontrado.")
        } else {
            profiles.remove(profile)
            ok()
        }
    }
}

private fun productColour(bin: String?) = when (bin) {
    "600001" -> 0xE4002B
    "600002" -> 0x1E88E5
    "28501000" -> 0x43A047
    else -> 0xFB8C00
}

/**
 * A card can be added when it exists, has no holder and the VAT number and product type (when
 * given) match.
 */
private fun MainApi.checkCardToAdd(cardNumber: String, me: JsonObject, vat: String?, productType: String?): JsonObject {
    val record = store.cardByNumber(cardNumber) ?: throw ApiError(404, MainApi.INVALID_CARD, "Cartão inválido.")
    val holder = record.int("_holderCustomerId")
    if (holder == me.customer().int("id")) throw ApiError(409, "30402", "O cartão já está na sua conta.")
    if (holder != null) throw ApiError(409, MainApi.CARD_ALREADY_REGISTERED, "O cartão já está registado por outro titular.")
    if (!vat.isNullOrEmpty() && vat != record.str("_vat")) throw ApiError(400, MainApi.INVALID_CARD, "O NIF não corresponde ao cartão.")
    val type = record.card().getAsJsonObject("product").str("productType")
    if (!productType.isNullOrEmpty() && productType != type) throw ApiError(400, MainApi.INVALID_CARD, "O cartão não é do tipo indicado.")
    return record
}

/**
 * Pending payments never expire in this stub: an entry stays in payments until a correct token
 * confirms it, even though the error text speaks of expiry.
 */
private fun MainApi.operation(id: String?, cardId: String?): JsonObject =
    store.array("payments").map { it.asJsonObject }.firstOrNull { it.str("id") == id && it.str("cardId") == cardId }
        ?: throw ApiError(404, "30422", "O pedido de pagamento não existe ou expirou.")

private fun MainApi.requestPayment(body: JsonObject, record: JsonObject, me: JsonObject): Response {
    val card = record.card()
    if (card.getAsJsonObject("product").str("productType") != "WALLET") throw ApiError(400, "30423", "Este cartão não permite pagamentos.")
    if (card.str("status") != "ACTIVE") throw ApiError(400, "30424", "O cartão não está ativo.")
    val data = body.deepCopy()
    body.str("paymentProfileId")?.let { profileId ->
        val profile = record.objs("_paymentProfiles").firstOrNull { it.str("id") == profileId }
            ?: throw ApiError(404, "10404", "Perfil de pagamento não encontrado.")
        listOf("merchantAccount", "merchant", "address", "description").forEach { key ->
            if (data.str(key).isNullOrEmpty()) data.add(key, profile.get(key))
        }
    }
    val amount = data.num("amount")
    val account = data.str("merchantAccount")?.replace(" ", "") ?: ""
    when {
        amount <= 0.0 -> throw ApiError(400, "30425", "Indique um montante válido.")
        amount > record.num("_balance") + 0.0001 -> throw ApiError(400, "30420", "Saldo insuficiente.")
        account.length !in 15..34 || !account.all { it.isLetterOrDigit() } -> throw ApiError(400, "30426", "IBAN inválido.")
        data.str("merchant").isNullOrBlank() -> throw ApiError(400, "30427", "Indique o beneficiário.")
    }
    data.addProperty("merchantAccount", account)
    val id = store.newId()
    val code = store.code(CHALLENGE_DIGITS)
    store.array("payments").add(jsonOf("id" to id, "cardId" to card.str("id"), "token" to code, "data" to data))
    // The confirmation code is only logged here, under an SMS label, and is not sent to the
    // customer's phone.
    StandInServer.log("SMS to +${me.customer().str("indicativeCellPhoneNumber")} ${me.customer().str("cellPhoneNumber")} (payment $id of $amount EUR to ${data.str("merchant")}): code $code")
    return ok(jsonOf("operationPaymentId" to id))
}

/**
 * Takes the amount off the card, records the movement and keeps the merchant as a payment profile.
 */
private fun MainApi.executePayment(record: JsonObject, operation: JsonObject, me: JsonObject): Response {
    val data = operation.getAsJsonObject("data")
    val amount = data.num("amount")
    if (amount > record.num("_balance") + 0.0001) throw ApiError(400, "30420", "Saldo insuficiente.")
    val balance = money(record.num("_balance") - amount)
    record.addProperty("_balance", balance)
    val productDetails = data.str("productDetails") ?: record.card().str("productDetails")
    val externalId = "OP-${operation.str("id")}"
    record.arr("_walletMovements").add(jsonOf("amount" to -amount, "availableAmount" to balance, "date" to isoNow(),
        "description" to (data.str("description") ?: data.str("merchant")), "type" to "PAYMENT", "operationExternalId" to externalId))
    val profiles = record.arr("_paymentProfiles")
    val profile = profiles.map { it.asJsonObject }.firstOrNull { it.str("merchantAccount") == data.str("merchantAccount") }
        ?: jsonOf("id" to store.newId(), "productDetails" to productDetails, "description" to (data.str("description") ?: data.str("merchant")),
            "merchantAccount" to data.str("merchantAccount"), "merchant" to data.str("merchant"), "address" to (data.str("address") ?: "")).also { profiles.add(it) }
    addNotification(me, "Pagamento efetuado", "Pagamento de ${"%.2f".format(amount)} € a ${data.str("merchant")}.", "MOVEMENTS")
    StandInServer.log("payment $externalId: $amount EUR from card ${record.card().str("id")}, balance now $balance")
    return ok(jsonOf("paymentProfileId" to profile.str("id")?.toLong(), "description" to data.str("description"),
        "merchantAccount" to data.str("merchantAccount"), "merchant" to data.str("merchant"), "amount" to amount,
        "productDetails" to productDetails, "address" to data.str("address"), "operationExternalId" to externalId))
}

/**
 * Confirms or denies a card association from the link sent to the holder.
 */
fun MainApi.confirmAssociation(id: String, code: String, answer: String): Response {
    val record = store.cards().firstOrNull { card -> card.objs("_associatedUsers").any { it.str("id") == id } }
    val association = record?.objs("_associatedUsers")?.first { it.str("id") == id }
    // Association codes never expire in this stub either; a code stays valid until it is used
    // once, whatever the error text says about expired links.
    if (record == null || association == null || associationCodes[id] != code) {
        return error(400, "10423", "O link expirou ou é inválido.")
    }
    associationCodes.remove(id)
    val accepted = answer.uppercase() in listOf("ACCEPT", "ACCEPTED", "TRUE", "1", "YES", "S")
    association.addProperty("status", if (accepted) "ACTIVE" else "PERMISSION_DENIED")
    val requester = association.int("customerId")?.let { store.customerById(it) }
    requester?.customer()?.addProperty("associatedUserStatus", association.str("status"))
    requester?.let { addNotification(it, "Acesso ao cartão", if (accepted) "O titular aceitou o seu pedido." else "O titular recusou o seu pedido.", "CARD") }
    return ok(jsonOf("cardNumber" to record.card().str("number"), "associatedEmail" to requester?.customer()?.str("email"),
        "associatedName" to requester?.customer()?.str("name")))
}
