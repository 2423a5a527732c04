package pt.inm.edenred

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.keystore.AndroidKeyStoreProvider
import java.security.Security

/**
 * The device's "AndroidKeyStore", there before the app starts as on a device: each test's app finds the stand-in
 * provider (SecurityHelper looks the key store up once, on first use, and keeps the answer).
 */
class DeviceKeyStore : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(AndroidKeyStoreProvider())
    }
}
