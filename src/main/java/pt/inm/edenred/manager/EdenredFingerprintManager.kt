/*
 * Wraps the platform fingerprint service so a screen can check for a sensor and enrolled prints,
 * run a fingerprint scan bound to a Cipher, and use that cipher to turn a code into a Base64
 * secret and IV or back again. The expected order is: check support, call startAuthentication, and
 * once the callback reports success, encrypt or decrypt with the authenticated cipher. The
 * CancellationSignal from the latest start is kept so cancelAuthentication can stop that scan.
 */
package pt.inm.edenred.manager

import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.util.Base64
import javax.crypto.Cipher
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class EdenredFingerprintManager(screen: Screen) : BaseManager<Screen>(screen) {

    /**
     * Resolved once, on first use; below API 23 it stays null, and the methods then report false
     * or do nothing.
     */
    private val fingerprintManager: FingerprintManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            screen.getSystemService(FingerprintManager::class.java)
        }
        else null
    }

    private var cancellationSignal: CancellationSignal? = null

    fun isFingerprintSupported(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager?.isHardwareDetected ?: false
        } else false
    }

    fun hasEnrolledFingerprints(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager?.hasEnrolledFingerprints() ?: false
        } else false

    }

    /**
     * Does nothing when the service is unavailable. Each call replaces the stored signal, so a
     * later cancel only reaches the newest scan. Flags 0 and a null handler deliver results on the
     * main looper.
     */
    fun startAuthentication(cipher: Cipher, cancellationListener: CancellationSignal.OnCancelListener, authenticationCallback: FingerprintManager.AuthenticationCallback) {
        fingerprintManager?.let {
            val cryptoObject = FingerprintManager.CryptoObject(cipher)
            cancellationSignal = CancellationSignal()

            cancellationSignal?.setOnCancelListener{
                cancellationListener.onCancel()
            }

            fingerprintManager?.authenticate(cryptoObject, cancellationSignal, 0, authenticationCallback, null)
        }
    }

    fun generateSecretFromCode(cipher: Cipher, code: String): Pair<String, String>? {
        try {
            val codeInByteArray = code.toByteArray()
            // Base64.DEFAULT ends the output with a line break, which trim removes. The cipher
            // must be in encrypt mode, and any exception here or in doFinal yields null.
            val secret = Base64.encodeToString(cipher.doFinal(codeInByteArray), Base64.DEFAULT)?.trim()
            // The IV is read after doFinal and must be stored with the secret, because decryption
            // needs a cipher set up with this same IV.
            val iv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)?.trim()

            if (secret != null && iv != null) {
                return Pair(secret, iv)
            }
            else {
                DLog.e(logTag, "generateSecretFromCode() secret = $secret iv = $iv")
            }
        }
        catch (exception: java.lang.Exception) {
            DLog.e(logTag, "generateSecretFromCode() exception: $exception")
        }

        return null
    }

    fun getCodeFromSecret(cipher: Cipher, secret: String): String? {
        // Decoding happens before the try, so a malformed Base64 string throws to the caller
        // instead of returning null.
        val secretInByteArray = Base64.decode(secret, Base64.DEFAULT)

        return try {
            val code = cipher.doFinal(secretInByteArray)
            // The bytes become text through the platform default charset, the same one toByteArray
            // used when the code was encrypted.
            String(code)
        }
        catch (exception: Exception) {
            DLog.e(logTag, "getCodeFromSecret() exception: $exception")
            null
        }
    }

    fun cancelAuthentication() {
        this.cancellationSignal?.cancel()
    }

}
