/*
 * Supports taking a photo into app storage. createScopedStorageFile prepares a fresh empty file in
 * the app's external files directory, and launchCameraIntent asks a camera app to write into a
 * given Uri. The result goes back to the given fragment.
 */
package pt.inm.edenred.helpers

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException
import pt.inm.edenred.manager.permissionrequests.MediaFileChooserManager
import pt.inm.webrequests.utils.DLog

/**
 * Creates an empty file in the activity's external files directory,
 * replacing any file that already exists with the same name.
 */
@Throws(IOException::class)
fun createScopedStorageFile(activity: Activity, fileName: String, subDir: String? = null): File {
    activity.getExternalFilesDir(subDir).let {
        // Environment.getExternalStorageState(File) exists only from Lollipop on, hence this check
        // around the debug log.
        if(SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DLog.d("TEST", "storage state = ${Environment.getExternalStorageState(it)}")
        }
        it?.mkdirs()
        File(it, fileName).let { file ->
            if(file.exists()) {
                file.delete()
            }
            file.createNewFile()
            return file
        }
    }
}

fun launchCameraIntent(fragment: Fragment, activity: Activity, uri: Uri) {
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Every activity that can handle the capture intent gets read and write access to the Uri,
        // since the camera app must write the photo into it.
        activity.packageManager.queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY).forEach {
            activity.grantUriPermission(it.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The result comes back to the fragment's onActivityResult with this request code.
        fragment.startActivityForResult(takePictureIntent, MediaFileChooserManager.CAMERA_PHOTO_REQUEST_CODE)
    }
}
