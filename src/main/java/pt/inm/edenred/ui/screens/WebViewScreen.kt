/*
 * Shows a web page in an embedded WebView and turns links in the app's own URL scheme into
 * navigation to native screens. The first URL comes from the launching intent, and onNewIntent
 * loads any later one into the same WebView. The WebViewClient sends each app-scheme link to the
 * screen matching its authority, with the full URI as intent data, and then finishes. The screen
 * also finishes whenever it is paused.
 */
package pt.inm.edenred.ui.screens

import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.android.synthetic.main.screen_webview.*

import pt.inm.edenred.R
import pt.inm.edenred.helpers.navigateToInitialScreen
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class WebViewScreen : Screen() {

    companion object {
        const val REDIRECT_URL_ARG = "REDIRECT_URL_ARG"
    }

    /**
     * Read lazily from the launching intent only; onNewIntent does not update it.
     */
    private val redirectUrl by lazy { intent?.getStringExtra(REDIRECT_URL_ARG) }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val url = intent?.getStringExtra(REDIRECT_URL_ARG)
        DLog.d(logTag, "New URL to load $url")
        // A new intent without the extra leaves the current page as it is.
        if (url != null) {
            screenWebviewView.loadUrl(url)
        }
    }

    override fun isInAuthenticatedArea() = false

    override fun getLayoutResourceId(): Int {
        return R.layout.screen_webview
    }

    override fun doInitializations() {
        screenWebviewView.settings.javaScriptEnabled = true
        screenWebviewView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning true from shouldOverrideUrlLoading stops the WebView from loading the
                // URL itself, so app-scheme links never render as pages.
                return if (url != null && url.startsWith(screenWebviewView.resources.getString(R.string.url_schema))) {
                    val uri = Uri.parse(url)
                    // The authority is the part after "//" up to the next "/" or "?"; any value
                    // not matched below falls back to navigateToInitialScreen.
                    when (uri?.authority) {
                        getString(R.string.url_schema_host_confirm) -> {
                            navigateToScreen(
                                Intent(this@WebViewScreen, CompleteConfirmationEmailScreen::class.java),
                                uri
                            )
                        }
                        getString(R.string.url_schema_host_renew_password) -> {
                            navigateToScreen(
                                Intent(this@WebViewScreen, NewPasswordScreen::class.java),
                                uri
                            )
                        }
                        getString(R.string.url_schema_host_confirmation_association) -> {
                            navigateToScreen(
                                Intent(this@WebViewScreen, ConfirmationCardAssociationScreen::class.java),
                                uri
                            )
                        }
                        else -> {
                            navigateToInitialScreen()
                        }
                    }
                    true
                } else {
                    // Any other URL is loaded into the same view and logged before false is
                    // returned to the WebView.
                    url?.let {
                        screenWebviewView.loadUrl(it)
                    }
                    DLog.d(logTag, "Redirect URL to load $url")
                    false
                }
            }
        }
        screenWebviewView.webChromeClient = WebChromeClient()
        screenWebviewView.settings.domStorageEnabled = true
        DLog.d(logTag, "First URL to load $redirectUrl")
        redirectUrl?.let {
            screenWebviewView.loadUrl(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Finishing on pause means that leaving the app or opening another screen discards this
        // page, so coming back needs a fresh launch.
        finish()
    }

    private fun navigateToScreen(intent: Intent, uri: Uri) {
        // The target screen gets the whole URI, query included, as its data; finishing removes
        // this screen, so going back does not return to the web page.
        intent.data = uri
        startActivity(intent)
        finish()
    }
}
