/*
 * Fingerprint callbacks, all no-op by default: encryption result, decrypted code, integration
 * removed.
 */
package pt.inm.edenred.interfaces

interface IRequestFingerprintListener{

    fun afterFingerprintRecognizedAndCodeEncrypted(secret: String, iv: String, keyAlias: String){}

    fun afterFingerprintRecognizedAndCodeDecrypted(code: String){}

    fun onFingerprintIntegrationRemoved(){}
}
