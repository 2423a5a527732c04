// Stand-in for the device's "AndroidKeyStore" security provider, which the JVM under Robolectric lacks (it is the
// device's part, not the app's). It keeps AES keys in memory under their alias: its KeyGenerator takes the
// KeyGenParameterSpec the app gives and makes a real AES key with the JVM's own generator, its KeyStore hands the key
// back by alias or deletes it. The app's Cipher then does real AES encryption with that key. User authentication
// before each use of the key is not enforced. Register it with Security.addProvider(AndroidKeyStoreProvider()).
package standin.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class AndroidKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "Stand-in for the device's AndroidKeyStore") {

    init {
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", AndroidKeyStoreSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AndroidKeyStoreSpi()
        })
        putService(object : Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AesKeyGeneratorSpi()
        })
    }

    companion object {
        /** The keys, by alias, as the device keeps them across key store instances. */
        val keys = ConcurrentHashMap<String, SecretKey>()
    }
}

class AesKeyGeneratorSpi : KeyGeneratorSpi() {

    private var spec: KeyGenParameterSpec? = null

    override fun engineInit(random: SecureRandom?) {
        throw IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec")
    }

    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
        // The spec's purposes, block modes and paddings are not enforced here, unlike the device
        // keystore, which rejects other uses.
        spec = params as? KeyGenParameterSpec ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec expected")
    }

    override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

    override fun engineGenerateKey(): SecretKey {
        val spec = spec ?: throw IllegalStateException("not initialised")
        val generator = KeyGenerator.getInstance("AES", "SunJCE")
        generator.init(if (spec.keySize > 0) spec.keySize else 256)
        // This key gives its bytes from getEncoded(); a device keystore key never does and gives
        // null.
        return generator.generateKey().also { AndroidKeyStoreProvider.keys[spec.keystoreAlias] = it }
    }
}

class AndroidKeyStoreSpi : KeyStoreSpi() {

    private val keys get() = AndroidKeyStoreProvider.keys

    override fun engineLoad(stream: InputStream?, password: CharArray?) {}

    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]

    override fun engineDeleteEntry(alias: String) {
        keys.remove(alias)
    }

    override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)

    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())

    override fun engineSize(): Int = keys.size

    override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)

    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        keys[alias] = key as SecretKey
    }

    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()

    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

    override fun engineGetCertificate(alias: String): Certificate? = null

    override fun engineGetCreationDate(alias: String): Date? = null

    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()

    override fun engineIsCertificateEntry(alias: String): Boolean = false

    override fun engineGetCertificateAlias(cert: Certificate): String? = null

    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
}
