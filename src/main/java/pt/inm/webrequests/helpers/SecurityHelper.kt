/*
 * Installs a process-wide default SSL socket factory for HttpsURLConnection that checks servers
 * through the given PinningTrustManager. Below API 21 it uses TLSSocketFactoryAPI19. From API 21
 * up it builds a TLS SSLContext with the pinning manager as its only trust manager, passing null
 * for key managers and the random source.
 */
package pt.inm.webrequests.helpers

import android.os.Build
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import pt.inm.webrequests.security.PinningTrustManager
import pt.inm.webrequests.security.TLSSocketFactoryAPI19
import pt.inm.webrequests.utils.DLog

const val SECURITY_TAG = "SecurityHelper"

fun setUpCertificatePinning(pinningTrustManager: PinningTrustManager) {
    if (Build.VERSION.SDK_INT < 21) {
        HttpsURLConnection.setDefaultSSLSocketFactory(TLSSocketFactoryAPI19(pinningTrustManager))
    } else {
        val secureContext = arrayOf<TrustManager>(pinningTrustManager)
        var sslContext: SSLContext? = null
        var sslSocketFactory: SSLSocketFactory? = null

        try {
            sslContext = SSLContext.getInstance("TLS")
            sslContext!!.init(null, secureContext, null)
        } catch (e: NoSuchAlgorithmException) {
            DLog.e(SECURITY_TAG, "No Such Algorithm when initializing SSL Context")
        }catch (e: KeyManagementException) {
            DLog.e(SECURITY_TAG, "Key Management error when initializing SSL Context")
        }

        // Initialization errors are only logged, not rethrown, so this step runs whether or not
        // the try block completed.
        sslSocketFactory = sslContext?.socketFactory
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory)
    }
}
