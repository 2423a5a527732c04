/*
 * Shows a booking web page inside a WebView, built from query arguments and an analytics entity
 * taken from the launching intent. doInitializations builds the URL from the endpoint string plus
 * those arguments. It also turns on JavaScript and DOM storage, registers the JavaScript bridge
 * and loads the page. The same shop and campaign bundle is sent as "started_booking" on init and
 * as "finished_booking" when page script calls bookingFinished. MyGonWebViewClient intercepts
 * every navigation: privacy policy URLs leave the app, and the others are reloaded in the same
 * view. It also shows the loader while a page loads.
 */
package pt.inm.edenred.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf

import kotlinx.android.synthetic.main.mygon_webview_layout.*

import pt.inm.edenred.R
import pt.inm.edenred.entities.booking.MyGonBookingAnalyticsEntity
import pt.inm.edenred.extensions.gone
import pt.inm.edenred.extensions.visible
import pt.inm.edenred.helpers.addQueryStringArgs
import pt.inm.edenred.http.mygon.entities.request.MyGonBookingQueryStringArgs
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class MyGonBookingScreen : Screen() {

    override fun getLayoutResourceId() = R.layout.mygon_webview_layout
    override fun isInAuthenticatedArea() = true

    companion object {
        const val ARGS_MYGON_BOOKING = "ARGS_MYGON_BOOKING"
        const val ARGS_MYGON_BOOKING_ANALYTICS = "ARGS_MYGON_BOOKING_ANALYTICS"

        const val PRIVACY_POLICY_PATH_PART = "politicas-de-privacidade"
    }

    private var mygonBookingQueryStringArgs: MyGonBookingQueryStringArgs? = null
    private var bookingAnalyticsEntity: MyGonBookingAnalyticsEntity? = null
    private var bookingParams: Bundle? = null

    override fun doInitializations() {
        myGonWebViewCustomToolbarView.setLeftIconListener {
            finish()
        }

        this.mygonBookingQueryStringArgs = intent.getParcelableExtra(ARGS_MYGON_BOOKING)
        this.bookingAnalyticsEntity = intent.getParcelableExtra(ARGS_MYGON_BOOKING_ANALYTICS)

        // Each key is always present; when the intent carries no analytics entity, every value in
        // the bundle is null.
        this.bookingParams = bundleOf(
            "shopId" to bookingAnalyticsEntity?.shopId,
            "shopName" to bookingAnalyticsEntity?.shopName,
            "campaignId" to bookingAnalyticsEntity?.campaignId,
            "campaignTitle" to bookingAnalyticsEntity?.campaignTitle
        )

        sendAnalyticsEvent("started_booking", bookingParams)

        // The URL is the endpoint string followed by whatever addQueryStringArgs appends for the
        // intent's arguments, which may be null.
        val myGonBookingUrl = StringBuilder()
        myGonBookingUrl.append( getString(R.string.mygon_booking_endpoint))
        myGonBookingUrl.addQueryStringArgs(this.mygonBookingQueryStringArgs)

        mygonWebview.settings.javaScriptEnabled = true
        mygonWebview.webViewClient = MyGonWebViewClient()
        mygonWebview.webChromeClient = object: WebChromeClient()
        {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                DLog.e(this@MyGonBookingScreen.logTag,"${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}" )
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // The bridge must be registered before loadUrl so that the first page load can already
        // call Android.bookingFinished.
        mygonWebview.addJavascriptInterface(WebAppInterface(this), "Android")
        mygonWebview.settings.domStorageEnabled = true

        val bookingUrl = myGonBookingUrl.toString()
        mygonWebview.loadUrl(bookingUrl)

        DLog.d(logTag, "Booking URL:$bookingUrl")
    }

    // Exposed to the booking page's JavaScript as "Android"
    inner class WebAppInterface(val context: Context)
    {
        @JavascriptInterface
        fun bookingFinished(successMsg: String)
        {
            // Reuses the bundle built in doInitializations, so the finish event carries the same
            // shop and campaign values as the start event.
            sendAnalyticsEvent("finished_booking", bookingParams)
        }
    }

    private inner class MyGonWebViewClient : WebViewClient()
    {
        /**
         * Always returns true, so the WebView never navigates on its own. tryOpenPrivacyPolicy
         * decides instead: for example, a URL containing "politicas-de-privacidade" goes to a
         * chooser, and any other non-null URL is reloaded through view.loadUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            tryOpenPrivacyPolicy(url, view)

            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Below Lollipop this branch is skipped, so the call still returns true but nothing is
            // loaded.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val url = request?.url?.toString()
                tryOpenPrivacyPolicy(url, view)
            }

            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // The loader is shown on every page start, including pages reloaded by
            // tryOpenPrivacyPolicy.
            visible(loaderProgressBar)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            gone(loaderProgressBar)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)

            // Hides the loader on error too, so a failed load does not leave it spinning.
            gone(loaderProgressBar)
        }

        // Privacy policy links open outside the app; everything else stays in the web view
        private fun tryOpenPrivacyPolicy(url: String?, view: WebView?)
        {
            if (url?.contains(PRIVACY_POLICY_PATH_PART) == true) {
                // Wrapping the view intent in a chooser with a null title lets the user pick the
                // external app that opens the link.
                val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
                startActivity(intent)
            } else {
                if (url != null && view != null) {
                    view.loadUrl(url)
                }
            }
        }
    }
}
