/*
 * Lets a fragment obtain an image from the camera or the gallery and hands back the resulting Uri.
 * Both dispatch methods first create a new image file and a FileProvider content Uri, kept in
 * cameraImageURI. The camera path starts through launchCameraIntent; the gallery path starts an
 * ACTION_PICK chooser with GALLERY_PHOTO_REQUEST_CODE. The fragment must forward its results to
 * onActivityResultAndGetFilePath. onSaveInstanceState and the constructor's restore keep
 * cameraImageURI when the fragment is recreated.
 */
package pt.inm.edenred.manager.permissionrequests

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File
import java.io.IOException

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.helpers.createImageFile
import pt.inm.edenred.helpers.launchCameraIntent
import pt.inm.edenred.manager.database.StringsManager
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.webrequests.utils.DLog

class MediaFileChooserManager(
    screen: Screen,
    private val fragment: Fragment,
    savedInstanceState: Bundle?,
): BasePermissionRequesterManager(screen) {
    companion object{
        private const val PHOTO_NAME = "MyEdenRedProfilePhoto"
        private const val IMAGE_TYPE = "image/*"
        private const val GALLERY_PHOTO_REQUEST_CODE = 1001
        const val CAMERA_PHOTO_REQUEST_CODE = 1002
        private const val PROVIDER = ".provider"
        private const val MEDIA_FILE_PATH_ARG = "MEDIA_FILE_PATH_ARG"
        private const val TAG = "MediaFileChooserManager"
    }

    /**
     * Set by createFileUri, reported for camera results and saved in the Bundle. A failed
     * createFileUri leaves the previous value in place.
     */
    private var cameraImageURI: Uri? = null

    init {
        restoreFromSavedState(savedInstanceState)
    }

    override fun onPermissionGranted(requestCode: Int) {}

    /**
     * The millisecond suffix gives each capture its own name, such as the prefix followed by a
     * value like 1712345678901.
     */
    private fun getFileName(): String = PHOTO_NAME + System.currentTimeMillis().toString()

    private fun createFileUri(): Uri? {
        try {
            val photoFile: File = createImageFile(screen, getFileName())
            if (photoFile.totalSpace > 0) {
                photoFile.delete()
            }
            // The authority must match a FileProvider declared with that authority, or
            // getUriForFile throws IllegalArgumentException.
            cameraImageURI = FileProvider.getUriForFile(EdenredApplication.instance,
                "pt.bes.pp.edenred" + PROVIDER,
                photoFile
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return cameraImageURI
    }

    fun dispatchTakePictureIntent() {
        val cameraImageURI = createFileUri() ?: return
        launchCameraIntent(fragment, screen, cameraImageURI)
    }

    fun dispatchGalleryPhotoIntent() {
        val cameraImageURI = createFileUri() ?: return
        val getContent: Intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        getContent.type = IMAGE_TYPE

        val takePhoto: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageURI)

        // The chooser title comes from the strings map, so it shows "string not found" until
        // StringsManager has loaded strings.
        fragment.startActivityForResult(
            Intent.createChooser(getContent, StringsManager.getString("media_file_chooser_dialog_title")),
            GALLERY_PHOTO_REQUEST_CODE)
    }

    /**
     * Only RESULT_OK is handled. A gallery result without a data Uri, or an unknown request code,
     * never calls the callback.
     */
    fun onActivityResultAndGetFilePath(requestCode: Int, resultCode: Int, data: Intent?, onItemClickListener: (Uri) -> Unit) {

        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                GALLERY_PHOTO_REQUEST_CODE -> {
                    data?.data?.let {
                        DLog.d(TAG, "Uri schema: ${it.scheme}")
                        DLog.d(TAG, "Uri path: ${it.path}")
                        onItemClickListener.invoke(it)
                    }
                }
                CAMERA_PHOTO_REQUEST_CODE -> {
                    // Reports the Uri prepared before launch, not anything read from data; this is
                    // why the field is saved and restored.
                    cameraImageURI?.let { onItemClickListener.invoke(it) }
                }
            }
        }
    }

    /**
     * A null Bundle is ignored; a null cameraImageURI is stored as null under the key.
     */
    fun onSaveInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.apply {
            putParcelable(MEDIA_FILE_PATH_ARG, cameraImageURI)
        }
    }

    private fun restoreFromSavedState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            cameraImageURI = savedInstanceState.getParcelable(MEDIA_FILE_PATH_ARG)
        }
    }
}
