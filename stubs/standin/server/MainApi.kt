// Stand-in: the main API (accounts, sign-in, PIN, customer data, content, terms, strings, popups,
// notifications, points) served under /edenred/. Payloads are wrapped in "data"; errors carry
// "internalCode" and "message" (a list) at the top level. Card, wallet and payment routes are in
// MainCardsApi.kt.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Base64

class MainApi(val store: Store) {

    val router = Router()

    /**
     * Codes sent "by e-mail or SMS": e-mail confirmation (email -> code), phone challenge
     * (process id -> code and customer id), association requests (request id -> code).
     */
    val emailCodes = HashMap<String, String>()
    val phoneProcesses = HashMap<Long, Pair<String, Int>>()
    val associationCodes = HashMap<String, String>()

    init {
        registerAccountRoutes()
        registerCustomerRoutes()
        registerContentRoutes()
        registerNotificationRoutes()
        registerCardRoutes()
    }

    fun handle(request: Request, path: List<String>): Response? = try {
        router.handle(request, path)
    } catch (e: ApiError) {
        error(e.status, e.internalCode, e.message)
    }

    // ---- responses ----

    fun ok(data: Any? = null): Response = Response.json(200, jsonOf("data" to data))

    fun error(status: Int, internalCode: String, message: String): Response {
        StandInServer.log("error $internalCode: $message")
        return Response.json(status, jsonOf("internalCode" to internalCode, "message" to listOf(message), "data" to null))
    }

    fun invalidCredentials() = error(401, INVALID_CREDENTIALS, "E-mail ou palavra-passe incorretos.")

    /**
     * A route that needs a signed-in customer: the token comes in the Authorization header, or in
     * the "Authorization" query parameter for image and file URLs.
     */
    fun protectedRoute(method: String, pattern: String, handler: (Request, Map<String, String>, JsonObject) -> Response) {
        router.add(method, pattern) { request, params ->
            val token = request.header("Authorization") ?: request.q("Authorization")
            val customerId = token?.let { store.sessions[it] }
            val customer = customerId?.let { store.customerById(it) }
            if (customer == null) {
                error(401, EXPIRED_TOKEN, "A sessão expirou. Entre novamente.")
            } else {
                handler(request, params, customer)
            }
        }
    }

    // ---- shared logic ----

    fun customerView(record: JsonObject): JsonObject = record.customer().deepCopy()

    fun loginResponse(record: JsonObject, deviceId: String?): JsonObject {
        val token = store.token("tok")
        store.sessions[token] = record.customer().int("id")!!
        deviceId?.let { record.addProperty("_deviceId", it) }
        return jsonOf(
            "name" to record.customer().str("name"),
            "token" to token,
            "onBoardApplied" to record.bool("_onBoardApplied"),
            "customer" to customerView(record)
        )
    }

    fun sendEmailCode(email: String, purpose: String): String {
        val code = store.code()
        emailCodes[email.lowercase()] = code
        StandInServer.log("E-MAIL to $email ($purpose): code $code  [app link to the confirm e-mail screen with ?userId=$email&code=$code]")
        return code
    }

    fun newCustomer(name: String?, email: String, password: String?, passwordStatus: String, emailStatus: String): JsonObject {
        val id = store.customers().maxOf { it.customer().int("id") ?: 0 } + 1
        val record = jsonOf(
            "_password" to password,
            "_rememberMeTokens" to JsonObject(),
            "_onBoardApplied" to false,
            "_agreeRecNews" to false,
            "_acceptAdvertisement" to false,
            "_points" to 20,
            "_lastLoginPoints" to 20,
            "_hiddenPopups" to JsonArray(),
            "_medals" to jsonOf("RENEWABLE" to JsonArray(), "NON_RENEWABLE" to JsonArray()),
            "_notificationDefinitions" to jsonArrayOf(store.customers().first().objs("_notificationDefinitions").map {
                it.deepCopy().apply { addProperty("pushEnabled", false); addProperty("emailEnabled", false) }
            }),
            "_notifications" to JsonArray(),
            "customer" to jsonOf(
                "id" to id, "name" to name, "regVersion" to 0, "birthDate" to null,
                "workPostalCode" to null, "residencePostalCode" to null,
                "emailStatus" to emailStatus, "cellPhoneNumber" to null, "indicativeCellPhoneNumber" to null,
                "gender" to "UNDEFINED", "registerStatus" to "CREDENTIALS_CREATED",
                "initialActions" to jsonArrayOf(listOf(jsonOf("type" to "VALIDATE_PHONE_NUMBER"))), "email" to email, "nif" to null, "newEmail" to null,
                "passwordStatus" to passwordStatus, "associatedUserStatus" to null
            )
        )
        store.array("customers").add(record)
        StandInServer.log("customer $id created for $email")
        return record
    }

    /**
     * Applies the customer fields a request sends (CustomerRequestData and the phone challenge's
     * informationToAddCustomer); an e-mail change waits in "newEmail" until it is confirmed.
     */
    fun applyCustomerFields(record: JsonObject, body: JsonObject) {
        val customer = record.customer()
        listOf("name", "birthDate", "workPostalCode", "residencePostalCode", "gender").forEach { key ->
            body.str(key)?.let { customer.addProperty(key, it) }
        }
        val email = body.str("email")
        if (email != null && !email.equals(customer.str("email"), true)) {
            if (store.customerByEmail(email) != null) throw ApiError(409, "10409", "Já existe uma conta com este e-mail.")
            customer.addProperty("newEmail", email)
            sendEmailCode(email, "confirm new e-mail")
        }
        customer.addProperty("regVersion", (customer.int("regVersion") ?: 0) + 1)
    }

    fun addInitialAction(record: JsonObject, type: String) {
        val actions = record.customer().arr("initialActions")
        if (actions.none { it.asJsonObject.str("type") == type }) actions.add(jsonOf("type" to type))
    }

    fun removeInitialAction(record: JsonObject, type: String) {
        val actions = record.customer().arr("initialActions")
        actions.filter { it.asJsonObject.str("type") == type }.forEach { actions.remove(it) }
    }

    fun addNotification(record: JsonObject, subject: String, message: String, type: String) {
        val notification = jsonOf(
            "id" to store.newId(), "message" to message, "name" to subject,
            "notificationDate" to isoNow().replace("Z", ".000+0000"), "notificationRead" to false,
            "notificationType" to type, "subject" to subject, "text" to "<p>$message</p>"
        )
        record.arr("_notifications").add(notification)
    }

    // ---- authentication, account creation, social sign-in ----

    private fun registerAccountRoutes() {
        router.add("POST", "authenticate/default") { req, _ ->
            val record = store.customerByEmail(req.json.str("userId"))
            when {
                record == null || record.str("_password") == null || record.str("_password") != req.json.str("password") -> invalidCredentials()
                record.customer().str("emailStatus") == "WAIT_VALIDATION" ->
                    error(403, EMAIL_VALIDATION, "Confirme o seu e-mail antes de entrar.")
                hasNoActiveCards(record) -> error(403, NO_ACTIVE_CARDS, "Não tem cartões ativos.")
                else -> ok(loginResponse(record, req.json.str("deviceId") ?: req.json.str("notificationToken")))
            }
        }

        router.add("POST", "authenticate/pin") { req, _ ->
            val token = req.json.str("userId")
            val record = store.customers().firstOrNull { it.getAsJsonObject("_rememberMeTokens")?.has(token) == true }
            if (record == null || record.getAsJsonObject("_rememberMeTokens").str(token!!) != req.json.str("password")) {
                error(401, INVALID_CREDENTIALS, "PIN incorreto.")
            } else {
                ok(loginResponse(record, req.json.str("deviceId") ?: req.json.str("notificationToken")))
            }
        }

        router.add("PUT", "authenticate/renewpassword") { req, _ -> sendForgotCode(req) }
        router.add("PUT", "authenticate/resendrenewpassword") { req, _ -> sendForgotCode(req) }

        router.add("PUT", "authenticate/newpassword") { req, _ ->
            val record = store.customerByEmail(req.json.str("userId"))
            val password = req.json.str("password")
            if (record == null || record.str("_forgotCode") == null || record.str("_forgotCode") != req.json.str("forgotCode")) {
                error(400, "10406", "O código de recuperação é inválido ou expirou.")
            } else if (password.isNullOrBlank()) {
                error(400, "10407", "Indique a nova palavra-passe.")
            } else {
                record.addProperty("_password", password)
                record.remove("_forgotCode")
                record.customer().addProperty("passwordStatus", "DEFINED")
                ok()
            }
        }

        router.add("PUT", "authenticate/resendemailvalidation") { req, _ ->
            val record = store.customerByEmail(req.json.str("userId") ?: req.json.str("email"))
            if (record == null) {
                error(404, "10404", "Não existe uma conta com este e-mail.")
            } else {
                if (record.customer().str("emailStatus") == "WAIT_VALIDATION") {
                    sendEmailCode(record.customer().str("email")!!, "confirm e-mail")
                }
                ok()
            }
        }

        router.add("POST", "customer/create") { req, _ ->
            val email = req.json.str("userId")?.trim()
            val password = req.json.str("password")
            when {
                email.isNullOrEmpty() || !email.contains("@") -> error(400, "10400", "Indique um e-mail válido.")
                password.isNullOrEmpty() -> error(400, "10407", "Indique a palavra-passe.")
                store.customerByEmail(email) != null -> error(409, "10409", "Já existe uma conta com este e-mail.")
                else -> {
                    val record = newCustomer(req.json.str("name"), email, password, "DEFINED", "WAIT_VALIDATION")
                    sendEmailCode(email, "confirm e-mail")
                    val login = loginResponse(record, req.json.str("deviceId") ?: req.json.str("notificationToken"))
                    ok(jsonOf("token" to login.str("token"), "customer" to customerView(record)))
                }
            }
        }

        router.add("GET", "customer/confirm/MOBILE/{email}/{code}") { _, p ->
            val email = p.getValue("email").lowercase()
            val record = store.customers().firstOrNull {
                it.customer().str("email").equals(email, true) || it.customer().str("newEmail").equals(email, true)
            }
            if (record == null || emailCodes[email] != p["code"]) {
                error(400, "10406", "O link de confirmação é inválido ou expirou.")
            } else {
                emailCodes.remove(email)
                val customer = record.customer()
                if (customer.str("newEmail").equals(email, true)) {
                    customer.addProperty("email", customer.str("newEmail"))
                    customer.add("newEmail", null)
                }
                customer.addProperty("emailStatus", "VALIDATED")
                ok()
            }
        }

        router.add("GET", "customer/confirmassociation/MOBILE/{id}/{code}/{res}") { _, p ->
            confirmAssociation(p.getValue("id"), p.getValue("code"), p.getValue("res"))
        }

        router.add("POST", "social/facebookAuth") { req, _ -> socialLogin(req, "_facebookToken", "facebook") }
        router.add("POST", "social/googleAuth") { req, _ -> socialLogin(req, "_googleToken", "google") }

        protectedRoute("PUT", "protected/logout") { req, _, _ ->
            store.sessions.remove(req.header("Authorization"))
            ok()
        }

        protectedRoute("POST", "protected/pin") { req, _, me ->
            val pin = req.json.str("password") ?: req.json.str("code") ?: req.json.str("pin")
            if (pin == null || pin.length < 4 || !pin.all { it.isDigit() }) {
                error(400, "10408", "O PIN deve ter pelo menos 4 algarismos.")
            } else {
                val token = store.token("rmt")
                me.add("_rememberMeTokens", jsonOf(token to pin))
                StandInServer.log("PIN defined for ${me.customer().str("email")}; remember-me token $token")
                ok(jsonOf("value" to token))
            }
        }

        protectedRoute("POST", "protected/pin/validate") { req, _, me ->
            val tokens = me.getAsJsonObject("_rememberMeTokens")
            val token = req.json.str("userId")
            if (token == null || tokens?.str(token) == null || tokens.str(token) != req.json.str("password")) {
                error(401, INVALID_CREDENTIALS, "PIN incorreto.")
            } else {
                ok()
            }
        }
    }

    private fun hasNoActiveCards(record: JsonObject): Boolean {
        if (record.customer().str("registerStatus") != "REGISTERED") return false
        val cards = cardsOf(record.customer().int("id")!!)
        return cards.isNotEmpty() && cards.none { it.card().str("status") in listOf("ACTIVE", "PENDING") }
    }

    private fun sendForgotCode(req: Request): Response {
        val email = req.json.str("userId") ?: req.json.str("email")
        val record = store.customerByEmail(email) ?: return error(404, "10404", "Não existe uma conta com este e-mail.")
        val code = store.code()
        record.addProperty("_forgotCode", code)
        record.customer().addProperty("passwordStatus", "FORGOTED")
        StandInServer.log("E-MAIL to $email (renew password): code $code  [app link to the new password screen with ?userId=$email&code=$code]")
        return ok()
    }

    /**
     * A known access token signs its customer in; a token the provider knows for a new e-mail creates
     * a customer with no password yet (the app then asks for one); one the provider doesn't know fails.
     */
    private fun socialLogin(req: Request, tokenField: String, provider: String): Response {
        val accessToken = req.json.str("accessToken")
        val record = store.customers().firstOrNull { accessToken != null && it.str(tokenField) == accessToken } ?: run {
            val account = store.socialAccount(provider, accessToken) ?: return error(401, INVALID_CREDENTIALS, "A autenticação com $provider falhou.")
            val email = account.str("email")!!
            (store.customerByEmail(email) ?: newCustomer(account.str("name"), email, null, "NONE", "VALIDATED")).also {
                it.addProperty(tokenField, accessToken)
            }
        }
        return ok(loginResponse(record, req.json.str("deviceId") ?: req.json.str("notificationToken")))
    }

    // ---- customer data, registration, phone challenge ----

    private fun registerCustomerRoutes() {
        protectedRoute("GET", "protected/customer") { _, _, me -> ok(customerView(me)) }

        protectedRoute("PUT", "protected/customer/save") { req, _, me ->
            applyCustomerFields(me, req.json)
            ok(customerView(me))
        }

        protectedRoute("GET", "protected/customer/image") { _, _, me ->
            val photo = me.str("_photo")
            if (photo != null) Response(200, me.str("_photoType") ?: "image/jpeg", Base64.getDecoder().decode(photo))
            else Response.png(solidPng(96, 96, 0x9FB6CD))
        }

        protectedRoute("POST", "protected/customer/upload") { req, _, me ->
            val (type, bytes) = multipartFile(req)
            if (bytes.isEmpty()) {
                error(400, "10400", "Nenhuma imagem recebida.")
            } else {
                me.addProperty("_photo", Base64.getEncoder().encodeToString(bytes))
                me.addProperty("_photoType", type)
                ok()
            }
        }

        protectedRoute("POST", "protected/customer/validateParamsToAddCustomer") { req, _, _ ->
            val messages = validateParams(req.json)
            if (messages.isEmpty()) ok(jsonOf("message" to JsonArray()))
            else Response.json(400, jsonOf("internalCode" to "10400", "message" to messages, "data" to null))
        }

        protectedRoute("PUT", "protected/customer/alterpass") { req, _, me ->
            val newPassword = req.json.str("newPassword")
            when {
                me.str("_password") != req.json.str("currentPassword") -> error(400, INVALID_CREDENTIALS, "A palavra-passe atual está incorreta.")
                newPassword.isNullOrBlank() -> error(400, "10407", "Indique a nova palavra-passe.")
                else -> {
                    me.addProperty("_password", newPassword)
                    ok()
                }
            }
        }

        protectedRoute("PUT", "protected/customer/device/update") { req, _, me ->
            me.addProperty("_deviceId", req.json.str("deviceId") ?: req.json.str("notificationToken"))
            ok()
        }

        protectedRoute("POST", "protected/customer/requestValidationPhoneNumber") { req, _, me ->
            val msisdn = (req.json.str("msisdn") ?: req.json.str("phoneNumber"))?.filter { it.isDigit() }
            val indicative = req.json.str("indicative")?.filter { it.isDigit() } ?: "351"
            if (msisdn.isNullOrEmpty() || !validPhone(indicative, msisdn)) {
                error(400, "10400", "Número de telemóvel inválido.")
            } else {
                val processId = store.newId()
                val code = store.code(CHALLENGE_DIGITS)
                phoneProcesses[processId] = Pair(code, me.customer().int("id")!!)
                me.addProperty("_pendingPhone", msisdn)
                me.addProperty("_pendingIndicative", indicative)
                StandInServer.log("SMS to +$indicative $msisdn (phone check, process $processId): code $code")
                ok(jsonOf("customerPhoneNumberValidationProcessId" to processId))
            }
        }

        protectedRoute("PUT", "protected/customer/resendToken") { req, _, me ->
            val processId = req.json.str("customerPhoneNumberValidationProcessId")?.toLongOrNull()
            val process = processId?.let { phoneProcesses[it] }
            if (process == null || process.second != me.customer().int("id")) {
                error(404, "10404", "Pedido de validação não encontrado.")
            } else {
                val code = store.code(CHALLENGE_DIGITS)
                phoneProcesses[processId] = Pair(code, process.second)
                StandInServer.log("SMS to +${me.str("_pendingIndicative")} ${me.str("_pendingPhone")} (phone check, process $processId): code $code")
                ok(jsonOf("customerPhoneNumberValidationProcessId" to processId))
            }
        }

        protectedRoute("POST", "protected/customer/validationPhoneNumber") { req, _, me ->
            val processId = req.json.str("customerPhoneNumberValidationProcessId")?.toLongOrNull()
            val process = processId?.let { phoneProcesses[it] }
            if (process == null || process.second != me.customer().int("id") || process.first != req.json.str("token")) {
                error(400, "10406", "O código de validação está incorreto.")
            } else {
                phoneProcesses.remove(processId)
                val customer = me.customer()
                customer.addProperty("cellPhoneNumber", me.str("_pendingPhone"))
                customer.addProperty("indicativeCellPhoneNumber", me.str("_pendingIndicative"))
                req.json.getAsJsonObject("informationToAddCustomer")?.let {
                    applyCustomerFields(me, it)
                    advanceRegisterStatus(me, "INFORMATION_ADDED")
                }
                removeInitialAction(me, "VALIDATE_PHONE_NUMBER")
                ok()
            }
        }

        protectedRoute("GET", "protected/customer/check/initialActions") { _, _, me -> ok(me.customer().arr("initialActions")) }
        protectedRoute("GET", "protected/domain/check/initialActions") { _, _, me -> ok(me.customer().arr("initialActions")) }

        protectedRoute("PUT", "protected/customer/execute/initialAction") { req, _, me ->
            req.json.str("initialAction")?.let { removeInitialAction(me, it) }
            ok()
        }

        protectedRoute("PUT", "protected/register/information/add") { req, _, me ->
            applyCustomerFields(me, req.json)
            advanceRegisterStatus(me, "INFORMATION_ADDED")
            ok(customerView(me))
        }

        protectedRoute("PUT", "protected/register/onboading/apply") { _, _, me ->
            me.addProperty("_onBoardApplied", true)
            ok(customerView(me))
        }

        protectedRoute("PUT", "protected/register/{agreeRecNews}/apply") { _, p, me ->
            me.addProperty("_agreeRecNews", p.getValue("agreeRecNews").toBoolean())
            advanceRegisterStatus(me, "REGISTERED")
            ok(customerView(me))
        }

        protectedRoute("POST", "protected/register/social/savepass") { req, _, me ->
            val password = req.json.str("password")
            if (password.isNullOrBlank()) {
                error(400, "10407", "Indique a palavra-passe.")
            } else {
                me.addProperty("_password", password)
                me.customer().addProperty("passwordStatus", "DEFINED")
                ok()
            }
        }

        protectedRoute("GET", "protected/email/resendemailvalidation") { _, _, me ->
            val customer = me.customer()
            sendEmailCode(customer.str("newEmail") ?: customer.str("email")!!, "confirm e-mail")
            ok()
        }

        listOf("suggestRestaurant", "suggestEmail").forEach { kind ->
            protectedRoute("POST", "protected/email/$kind") { req, _, me ->
                if (req.json.str("name").isNullOrBlank()) {
                    error(400, "10400", "Indique o nome do estabelecimento.")
                } else {
                    val suggestion = req.json.deepCopy().apply { addProperty("customerId", me.customer().int("id")) }
                    store.array("suggestions").add(suggestion)
                    StandInServer.log("E-MAIL to support ($kind): $suggestion")
                    ok()
                }
            }
        }

        protectedRoute("GET", "protected/mygon/encryptedToken") { _, _, me ->
            val plain = "${me.customer().int("id")}:${me.customer().str("email")}:${System.currentTimeMillis()}"
            ok(jsonOf("token" to Base64.getUrlEncoder().withoutPadding().encodeToString(plain.toByteArray())))
        }
    }

    private val registerOrder = listOf("CREDENTIALS_CREATED", "INFORMATION_ADDED", "CARD_ADDED", "REGISTERED")

    fun advanceRegisterStatus(record: JsonObject, status: String) {
        val current = record.customer().str("registerStatus")
        if (registerOrder.indexOf(current) < registerOrder.indexOf(status)) {
            record.customer().addProperty("registerStatus", status)
        }
    }

    private fun validPhone(indicative: String, msisdn: String): Boolean =
        if (indicative == "351") msisdn.length == 9 && msisdn[0] in "29" else msisdn.length in 6..15

    private fun validateParams(body: JsonObject): List<String> {
        val messages = ArrayList<String>()
        body.str("birthDate")?.takeIf { it.isNotBlank() }?.let { birthDate ->
            val year = birthDate.take(4).toIntOrNull()
            val currentYear = isoNow().take(4).toInt()
            if (year == null || currentYear - year < 16 || currentYear - year > 120) messages.add("Data de nascimento inválida.")
        }
        body.str("cellPhoneNumber")?.let { phone ->
            val indicative = body.str("indicativeCellPhoneNumber")?.filter { it.isDigit() } ?: "351"
            if (!validPhone(indicative, phone.filter { it.isDigit() })) messages.add("Número de telemóvel inválido.")
        }
        listOf("workPostalCode" to "Código postal do trabalho inválido.", "residencePostalCode" to "Código postal de residência inválido.").forEach { (key, message) ->
            body.str(key)?.let { if (it.filter { c -> c.isDigit() }.length !in 4..7) messages.add(message) }
        }
        return messages
    }

    /**
     * The first file part of a multipart body: its content type and bytes.
     */
    private fun multipartFile(req: Request): Pair<String, ByteArray> {
        val contentType = req.header("Content-Type") ?: ""
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return Pair("image/jpeg", req.body)
        val text = String(req.body, Charsets.ISO_8859_1)
        text.split("--$boundary").forEach { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename", true)) return@forEach
            val type = Regex("Content-Type:\\s*([^\\r\\n]+)", RegexOption.IGNORE_CASE).find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: "image/jpeg"
            val data = part.substring(headerEnd + 4).removeSuffix("\r\n")
            return Pair(type.trim(), data.toByteArray(Charsets.ISO_8859_1))
        }
        return Pair("image/jpeg", ByteArray(0))
    }

    // ---- content: FAQs, contacts, strings, terms, domains, popups, benefits ----

    private fun registerContentRoutes() {
        router.add("GET", "content/commonquestion/category/listAll") { _, _ -> ok(store.array("faqCategories")) }

        router.add("GET", "content/commonquestion/{categoryId}/category") { _, p ->
            val category = store.array("faqCategories").map { it.asJsonObject }.firstOrNull { it.str("id") == p["categoryId"] }
            val faqs = store.array("faqs").map { it.asJsonObject }.filter { it.str("categoryId") == p["categoryId"] }.map {
                jsonOf("id" to it.str("id"), "question" to it.str("question"), "answer" to it.str("answer"), "category" to category)
            }
            ok(jsonArrayOf(faqs))
        }

        router.add("GET", "content/contact/contactItems") { _, _ -> ok(store.array("contacts")) }

        router.add("GET", "content/strings") { req, _ ->
            val strings = store.obj("strings")
            val language = req.q("languageCode")
            val lastDate = req.q("lastDate")
            val newer = lastDate.isNullOrEmpty() || dateKey(lastDate) < dateKey(strings.str("date"))
            val items = if (newer) strings.objs("strings").filter { language == null || it.str("languageCode") == language } else emptyList()
            ok(jsonOf("date" to strings.str("date"), "strings" to jsonArrayOf(items)))
        }

        router.add("GET", "terms/{type}") { _, p ->
            store.obj("terms").getAsJsonObject(p["type"])?.let { ok(it) }
                ?: error(404, "10404", "Termos não encontrados.")
        }

        router.add("GET", "popup") { _, _ -> ok(store.obj("loginPopups")) }
        router.add("GET", "popup/{id}/image") { _, _ -> Response.png(solidPng(320, 180, 0xE4002B)) }

        protectedRoute("GET", "protected/popup") { _, _, me ->
            val hidden = me.arr("_hiddenPopups").map { it.asLong }
            val popups = JsonObject()
            store.obj("authPopups").entrySet().filter { it.value.asJsonObject.str("id")?.toLong() !in hidden }
                .forEach { popups.add(it.key, it.value) }
            ok(popups)
        }
        protectedRoute("PUT", "protected/popup/{id}/onlyonce") { _, p, me -> hidePopup(me, p.getValue("id")) }
        protectedRoute("PUT", "protected/popup/{id}/dontshowagain") { _, p, me -> hidePopup(me, p.getValue("id")) }

        protectedRoute("GET", "protected/domain/products") { _, _, _ -> ok(store.array("products")) }
        protectedRoute("GET", "protected/domain/cardstatus") { _, _, _ -> ok(store.array("cardStatuses")) }
        router.add("GET", "protected/domain/phoneNumber/indicatives") { _, _ -> ok(store.array("indicatives")) }

        protectedRoute("GET", "protected/advantage") { _, _, _ -> ok(store.array("advantages")) }
        protectedRoute("GET", "protected/advantage/{id}/image") { _, p, _ ->
            Response.png(solidPng(360, 200, if ((p["id"]?.toIntOrNull() ?: 0) % 2 == 0) 0x2E7D32 else 0x1565C0))
        }

        protectedRoute("GET", "protected/restaurant/categories") { _, _, _ -> ok(store.array("restaurantCategories")) }
    }

    private fun hidePopup(me: JsonObject, id: String): Response {
        val popupId = id.toLongOrNull() ?: return error(404, "10404", "Popup não encontrado.")
        if (me.arr("_hiddenPopups").none { it.asLong == popupId }) me.arr("_hiddenPopups").add(popupId)
        return ok()
    }

    // ---- notifications, settings, points ----

    private fun registerNotificationRoutes() {
        protectedRoute("GET", "protected/notification/notifications") { _, _, me ->
            ok(jsonArrayOf(me.objs("_notifications").sortedByDescending { dateKey(it.str("notificationDate")) }))
        }

        protectedRoute("GET", "protected/notification/unread") { _, _, me ->
            ok(jsonOf("notificationCount" to me.objs("_notifications").count { !it.bool("notificationRead") }))
        }

        protectedRoute("GET", "protected/notification/definitions") { _, _, me -> ok(me.arr("_notificationDefinitions")) }

        protectedRoute("GET", "protected/notification/definitions/customValue") { _, _, _ -> ok(store.array("customValues")) }

        protectedRoute("PUT", "protected/notification/definitions/update") { req, _, me ->
            val definition = me.objs("_notificationDefinitions").firstOrNull { it.str("name") == req.json.str("name") }
            val enabling = req.json.bool("pushEnabled") || req.json.bool("emailEnabled")
            when {
                definition == null -> error(404, "10404", "Definição não encontrada.")
                definition.str("type") == "ADVERTISEMENT" && enabling && !me.bool("_acceptAdvertisement") ->
                    error(409, ACCEPT_ADVERTISEMENT, "Aceite receber comunicações de marketing primeiro.")
                else -> {
                    listOf("pushEnabled", "emailEnabled").forEach { key -> req.json.get(key)?.let { definition.add(key, it) } }
                    if (req.json.has("customValue")) definition.add("customValue", req.json.get("customValue"))
                    ok()
                }
            }
        }

        protectedRoute("PUT", "protected/notification/definitions/advertisement") { _, _, me ->
            me.addProperty("_acceptAdvertisement", true)
            ok()
        }

        protectedRoute("GET", "protected/notification/points/image") { _, _, _ -> Response.png(solidPng(96, 96, 0xF9A825)) }

        protectedRoute("GET", "protected/notification/{id}") { _, p, me ->
            val notification = me.objs("_notifications").firstOrNull { it.str("id") == p["id"] }
            if (notification == null) {
                error(404, "10404", "Notificação não encontrada.")
            } else {
                notification.addProperty("notificationRead", true)
                ok(notification)
            }
        }

        protectedRoute("PUT", "protected/notification/{id}/remove") { _, p, me ->
            val list = me.arr("_notifications")
            val notification = list.firstOrNull { it.asJsonObject.str("id") == p["id"] }
            if (notification == null) {
                error(404, "10404", "Notificação não encontrada.")
            } else {
                list.remove(notification)
                ok()
            }
        }

        protectedRoute("GET", "protected/gamification/customerPoints") { _, _, me -> ok(jsonOf("points" to me.int("_points"))) }

        protectedRoute("GET", "protected/gamification/customerPoints/lastLogin") { _, _, me ->
            val earned = me.int("_lastLoginPoints") ?: 0
            me.addProperty("_lastLoginPoints", 0)
            ok(jsonOf("points" to earned))
        }

        protectedRoute("GET", "protected/gamification/medals") { _, _, me -> ok(me.getAsJsonObject("_medals")) }

        protectedRoute("GET", "protected/gamification/medals/image") { req, _, _ ->
            val medal = req.q("medalEnum") ?: ""
            Response.png(solidPng(96, 96, if (medal.endsWith("RENEW")) 0x6A1B9A else 0xEF6C00))
        }
    }

    companion object {
        const val INVALID_CREDENTIALS = "10403"
        const val EMAIL_VALIDATION = "10422"
        const val EXPIRED_TOKEN = "10405"
        const val NO_ACTIVE_CARDS = "30412"
        const val ACCEPT_ADVERTISEMENT = "30428"
        const val CARD_ALREADY_REGISTERED = "30400"
        const val INVALID_CARD = "30401"
    }
}

/**
 * Thrown by shared logic to answer with an error from inside a route.
 */
class ApiError(val status: Int, val internalCode: String, override val message: String) : RuntimeException(message)
