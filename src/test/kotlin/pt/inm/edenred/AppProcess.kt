package pt.inm.edenred

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import standin.keystore.AndroidKeyStoreProvider
import java.security.Security

/**
 * What each test's app finds when it starts, as a new process on a device would:
 * - the device's "AndroidKeyStore", the stand-in provider (SecurityHelper looks the key store up once, on first use,
 *   and keeps the answer);
 * - no LocalBroadcastManager yet: the JVM keeps one, with the receivers of every earlier test's screens (they are
 *   never destroyed), and those would hear this app's broadcasts.
 */
class AppProcess : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Removed first because addProvider does not replace a provider of the same name; it
        // returns -1 and keeps the old one.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(AndroidKeyStoreProvider())
        // Clears the private static mInstance, so the next getInstance builds a fresh manager.
        // This depends on that field's name.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }
}
