/*
 * Wraps Android runtime permission checks and requests for a Screen, with the option to route a
 * request through a Fragment. Callers check first, and a missing permission starts a request. The
 * outcome arrives later in the permission result callback under the given request code, where
 * permissionGranted can read it.
 */
package pt.inm.edenred.helpers

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pt.inm.edenred.ui.screens.base.Screen

/**
 * Helper for checking and requesting runtime permissions
 */
object PermissionsHelper
{
    // Storage permission
    const val WRITE_EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE"
    const val READ_EXTERNAL_STORAGE_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE"

    // Location permission
    const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
    const val ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION"

    // Returns the state before any request, so false means a request was just started, not that
    // the user refused it.
    fun checkForPermissionAndRequest(screen: Screen, requestCode: Int, permission: String, fragment: Fragment? = null): Boolean
    {
        val hasPermission = checkForPermission(screen, permission)

        if (!hasPermission)
        {
            requestPermission(screen, permission, requestCode, fragment)
        }

        return hasPermission
    }

    fun permissionGranted(grantResults: IntArray?): Boolean
    {
        // Looks only at the first result. A null or empty array, as delivered when a request is
        // interrupted, counts as not granted.
        return grantResults?.isNotEmpty() == true && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    fun checkForPermission(screen: Screen, permission: String): Boolean
    {
        return ContextCompat.checkSelfPermission(screen, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission(screen: Screen, permission: String, permissionId: Int, fragment: Fragment? = null)
    {
        // Request permission
        if (fragment != null)
        {
            // With a fragment, the result goes to that fragment's callback rather than the
            // activity's.
            fragment.requestPermissions(arrayOf(permission), permissionId)
        }
        else
        {
            ActivityCompat.requestPermissions(screen, arrayOf(permission), permissionId)
        }
    }

    fun requestPermission(screen: Screen, permission: Array<String>, permissionId: Int, fragment: Fragment? = null)
    {
        // Request permission
        if (fragment != null)
        {
            fragment.requestPermissions(permission, permissionId)
        }
        else
        {
            ActivityCompat.requestPermissions(screen, permission, permissionId)
        }
    }
}
