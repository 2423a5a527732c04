// Stand-in: Facebook's Graph API, the one call the app makes to it (GET /{version}/me with the user's access
// token and "fields"), served under /graph/ from the provider accounts in seed.json ("socialAccounts").
// Tests route the SDK's https://graph.facebook.com requests here; nothing reaches Facebook.
package standin.server

class GraphApi(private val store: Store) {

    private val router = Router()

    init {
        router.add("GET", "{version}/me") { req, _ ->
            val account = store.socialAccount("facebook", req.q("access_token"))
            if (account == null) {
                Response.json(400, jsonOf("error" to jsonOf("message" to "Invalid OAuth access token.", "type" to "OAuthException", "code" to 190)))
            } else {
                val fields = (req.q("fields") ?: "id,name").split(",").map { it.trim() } + "id"
                Response.json(200, jsonOf(*fields.distinct().map { it to account.str(it) }.toTypedArray()))
            }
        }
    }

    fun handle(request: Request, path: List<String>): Response? = router.handle(request, path)
}
