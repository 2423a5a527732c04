/*
 * Creates and deletes AES keys in the Android keystore that need user authentication before use,
 * and builds AES/CBC/PKCS7 ciphers from them. A key is generated under an alias, then encrypted
 * with the encrypt cipher. Later, a decrypt cipher is rebuilt from the same alias and the Base64
 * IV the encrypt cipher used. Both cipher paths share one private builder that switches on the
 * mode. The key and cipher functions log failures and return null instead of throwing.
 */
package pt.inm.edenred.helpers

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import pt.inm.webrequests.utils.DLog

object SecurityHelper {
    private const val TAG = "SecurityHelper"
    /**
     * This is loaded on first access and then cached, even when loading failed and gave null; in
     * that case generateFingerprintKey and removeFingerprintKey stop early.
     */
    private val keyStore: KeyStore? by lazy { getAndroidKeystoreInstance() }

    private fun getAndroidKeystoreInstance(): KeyStore? {
        var store: KeyStore? = null
        try {
            val instance = KeyStore.getInstance(ANDROID_KEY_STORE)
            instance.load(null)
            store = instance
        } catch (e: Exception) {
            DLog.e("DeviceHelper", "getAndroidKeystoreInstance() exception: $e")
        }
        return store
    }

    fun generateFingerprintKey(keyName: String): SecretKey? {
        if (keyStore == null) {
            DLog.e(TAG, "generateFingerprintKey() keystore is null")
            return null
        }
        try {
            // Passing the provider puts the key inside the Android keystore under keyName.
            // Requiring randomized encryption means the encrypt side cannot supply its own IV, so
            // the provider picks one.
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            keyGenerator.init(
                KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setRandomizedEncryptionRequired(true)
                    .setKeySize(AES_KEY_SIZE)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build()
            )
            // The returned key is also stored under keyName, which is how
            // generateFingerprintDecryptCipher finds it later by alias alone.
            return keyGenerator.generateKey()
        } catch (e: Exception) {
            DLog.e(TAG, "generateFingerprintKey() Failed to get KeyGenerator instance $e")
        }
        return null
    }

    /**
     * This cipher is in encrypt mode with no IV given; after init the caller must read the IV it
     * chose and keep it Base64-encoded for decryption.
     */
    fun generateFingerprintEncryptCipher(secretKey: SecretKey): Cipher? = generateFingerprintCipher(secretKey)

    fun generateFingerprintDecryptCipher(keyName: String, iv: String): Cipher? {
        var keyStore = getAndroidKeystoreInstance()
        if (keyStore == null) {
            DLog.e(TAG, "generateFingerprintDecryptCipher() keyStore is null!")
            return null
        }
        val key =
            try {
                // getKey returns null for an unknown alias, and the non-null cast then throws, so
                // a missing key also ends in null.
                keyStore.getKey(keyName, null) as SecretKey
            } catch (e: Exception) {
                DLog.e(TAG, "generateFingerprintDecryptCipher() exception getting key: $e")
                return null
            }
        return generateFingerprintCipher(key, Cipher.DECRYPT_MODE, iv)
    }

    private fun generateFingerprintCipher(
            secretKey: SecretKey,
            mode: Int = Cipher.ENCRYPT_MODE,
            iv: String? = null
    ): Cipher? {
        var cipher: Cipher?
        try {
            cipher = Cipher.getInstance(TRANSFORM)
            // Decryption needs the exact IV used to encrypt, given as Base64 text and decoded here
            // with default flags.
            if (mode == Cipher.DECRYPT_MODE) {
                val base64 = Base64.decode(iv, Base64.DEFAULT)
                val ivSpec = IvParameterSpec(base64)
                cipher.init(mode, secretKey, ivSpec)
            } else {
                cipher.init(mode, secretKey)
            }
        } catch (e: Exception) {
            DLog.e(TAG, "generateFingerprintCipher() mode = $mode exception: $e")
            cipher = null
        }
        return cipher
    }

    fun removeFingerprintKey(keyName: String?) {
        if (keyStore == null) {
            DLog.e(TAG, "removeFingerprintKey() keyStore is null!")
            return
        }
        if (keyName != null) {
            try {
                keyStore?.deleteEntry(keyName)
            } catch (e: KeyStoreException) {
                DLog.e(TAG, "removeFingerprintKey() error deleting entry: ${e.cause}")
            }
        }
    }

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val AES_KEY_SIZE = 256
    private const val TRANSFORM = KeyProperties.KEY_ALGORITHM_AES + "/" +
                                  KeyProperties.BLOCK_MODE_CBC + "/" +
                                  KeyProperties.ENCRYPTION_PADDING_PKCS7
}
