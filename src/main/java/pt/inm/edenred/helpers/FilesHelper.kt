/*
 * Both overloads delegate to createScopedStorageFile and can throw IOException. The shorter one
 * passes a null subDir.
 */
package pt.inm.edenred.helpers

import android.app.Activity
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun createImageFile(activity: Activity, fileName: String): File {
    return createImageFile(activity, fileName, null)
}

@Throws(IOException::class)
fun createImageFile(activity: Activity, fileName: String, subDir: String?): File {
    return createScopedStorageFile(activity, fileName, subDir)
}
