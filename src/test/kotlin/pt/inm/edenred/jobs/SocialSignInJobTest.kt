package pt.inm.edenred.jobs

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pt.inm.edenred.AppHost
import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.views.InputView
import pt.inm.edenred.ui.screens.AuthenticatedMainScreen
import pt.inm.edenred.ui.screens.CreateAccountScreen
import pt.inm.edenred.ui.screens.InitialScreen
import pt.inm.edenred.ui.screens.SavePasswordScreen
import standin.server.StandInServer
import standin.server.customer
import standin.server.str
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.Date

/**
 * Sign in with Google or Facebook, through the real Play services and Facebook SDK classes. The test plays the
 * provider's sign-in activity (answers the Intent the app started with the result Intent that activity returns), and
 * is the host's network: Facebook's Graph API (https://graph.facebook.com) goes to the stand-in Graph API, any other
 * https host (Firebase Installations, asked for the push token at each sign-in) is refused, so nothing reaches Facebook
 * or Google.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = EdenredApplication::class)
class SocialSignInJobTest {

    companion object {
        init {
            try {
                // The factory can be set only once per JVM, so a second call throws an Error.
                // Returning null for any protocol other than https leaves the JDK's own handler in
                // place.
                URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") HostNetwork else null }
            } catch (alreadySet: Error) {
                // set by an earlier sandbox of this JVM
            }
        }
    }

    private object HostNetwork : URLStreamHandler() {
        override fun openConnection(u: URL): URLConnection =
            if (u.host == "graph.facebook.com")
                AndroidConnection(URL("http://127.0.0.1:${StandInServer.DEFAULT_PORT}/graph${u.file}").openConnection() as HttpURLConnection)
            else throw IOException("no network here (${u.host})")
    }

    /** The JDK's connection, as Android's behaves: it streams a body only where there is one (the SDK asks it to stream every request). */
    private class AndroidConnection(private val c: HttpURLConnection) : HttpURLConnection(c.url) {
        /**
         * A no-op, so the wrapped connection is never switched to chunked mode.
         */
        override fun setChunkedStreamingMode(chunkLength: Int) {}
        /**
         * Each override forwards to c. Methods not overridden here act on this wrapper's own
         * inherited fields, which c never sees.
         */
        override fun connect() = c.connect()
        override fun disconnect() = c.disconnect()
        override fun usingProxy() = c.usingProxy()
        override fun setRequestMethod(method: String) { c.requestMethod = method }
        override fun getRequestMethod(): String = c.requestMethod
        override fun setRequestProperty(key: String, value: String?) = c.setRequestProperty(key, value)
        override fun getRequestProperty(key: String): String? = c.getRequestProperty(key)
        override fun setDoOutput(doOutput: Boolean) { c.doOutput = doOutput }
        override fun getOutputStream(): OutputStream = c.outputStream
        override fun getResponseCode() = c.responseCode
        override fun getInputStream(): InputStream = c.inputStream
        override fun getErrorStream(): InputStream? = c.errorStream
        override fun getHeaderField(name: String?): String? = c.getHeaderField(name)
        override fun getHeaderFields(): Map<String?, List<String>> = c.headerFields
        override fun getContentType(): String? = c.contentType
    }

    @Before
    fun startServer() = StandInServer.start()

    @After
    fun stopServer() = StandInServer.stop()

    /** Answers the provider's activity that the app started for a result, as that activity does, and settles. */
    private fun answer(screen: Activity, activityClass: String, data: Intent) {
        // nextStartedActivityForResult removes each entry it returns, so starts that come before
        // the match are dropped. When the queue runs out it returns null, the sequence ends, and
        // first throws NoSuchElementException.
        val started = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.component?.className == activityClass }
        // Delivered with the started Intent, so the screen's onActivityResult gets the request
        // code it started with.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, data)
        AppHost.settle()
    }

    /** What FacebookActivity returns when the user signs in: a token result for the request it was started with. */
    private fun facebookSignsIn(screen: Activity, accessToken: String) {
        // Peeked, not taken, so answer can still find this start and remove it.
        val started = shadowOf(screen).peekNextStartedActivityForResult()
        // The login request the SDK packed into the start Intent; the result must be built for
        // this same request object.
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        // One hour ahead, used both as the token's expiry and as its data-access expiry; the last
        // refresh is now.
        val hour = Date(System.currentTimeMillis() + 3_600_000)
        val token = AccessToken(accessToken, screen.getString(R.string.facebook_app_id), "10002", listOf("email"), null, null,
            AccessTokenSource.WEB_VIEW, hour, Date(), hour)
        // createTokenResult is not public, so it is reached by reflection; it is static, hence the
        // null receiver.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // Returned under the result key that sits beside the request key read above.
        answer(screen, "com.facebook.FacebookActivity", Intent().putExtra("com.facebook.LoginFragment:Result", result))
    }

    /** The screen the app started last (Robolectric hands the started activities back latest first). */
    private fun nextScreenName(screen: Activity): String? = shadowOf(screen).nextStartedActivity?.component?.className

    @Test
    fun googleSignInOfAKnownAccountOpensTheMainScreen() {
        val screen = AppHost.launch(InitialScreen::class.java)
        screen.findViewById<View>(R.id.loginButtonsGoogleButton).performClick()

        // The account the sign-in activity returns, built from JSON with id 20001 and its Google
        // token.
        val account = GoogleSignInAccount.zaa("""{"id":"20001","tokenId":"google-token-ana","email":"ana.silva@example.com",
            "displayName":"Ana Silva","expirationTime":"${Long.MAX_VALUE / 1000}","obfuscatedIdentifier":"20001","grantedScopes":["email","profile","openid"]}""")
        answer(screen, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
            Intent().putExtra("googleSignInAccount", account))

        // Only the latest started screen is read, so this passes only if the main screen was the
        // last one started.
        assertEquals(AuthenticatedMainScreen::class.java.name, nextScreenName(screen))
    }

    @Test
    fun facebookSignInOfANewAccountCreatesItAndAsksForAPassword() {
        val screen = AppHost.launch(InitialScreen::class.java)
        screen.findViewById<View>(R.id.loginButtonsFacebookButton).performClick()

        facebookSignsIn(screen, "fb-token-joana")

        assertEquals(SavePasswordScreen::class.java.name, nextScreenName(screen))
        val created = StandInServer.store.customerByEmail("joana.reis@example.com")!!
        assertEquals("Joana Reis", created.customer().str("name"))
        // No password is set yet, which agrees with the save-password screen opening above.
        assertEquals("NONE", created.customer().str("passwordStatus"))
    }

    /** Facebook on the create-account screen fills the name and e-mail from the user's Facebook profile. */
    @Test
    fun facebookOnCreateAccountFillsTheNameAndEmailFromTheProfile() {
        val screen = AppHost.launch(CreateAccountScreen::class.java)
        // The create-account screen's own Facebook button, so the result comes back to this screen
        // and fills its inputs.
        screen.findViewById<View>(R.id.createAccountInputsFacebookCustomButton).performClick()

        facebookSignsIn(screen, "fb-token-joana")

        assertEquals("Joana Reis", screen.findViewById<InputView>(R.id.createAccountInputsNameInputView).inputEditText.text.toString())
        assertEquals("joana.reis@example.com", screen.findViewById<InputView>(R.id.createAccountInputsEmailInputView).inputEditText.text.toString())
    }
}
