/*
 * Loads user photos from content URIs at a reduced sample size and turns them upright using their
 * EXIF orientation. It then writes a 400 by 400 square JPEG copy under a fixed name in the app's
 * files directory, on a background thread, and hands the path back on the UI thread. Other helpers
 * read a stored photo into an ImageView or delete it, and apply or remove a grayscale layer on any
 * view. Remote images are fetched through the application's shared image loader, with a
 * placeholder and a scale type swap.
 */
package pt.inm.edenred.helpers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.exifinterface.media.ExifInterface

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import pt.inm.edenred.EdenredApplication
import pt.inm.edenred.R
import pt.inm.edenred.ui.screens.base.Screen
import pt.inm.volley.cache.plus.ImageLoader
import pt.inm.volley.error.VolleyError
import pt.inm.webrequests.utils.DLog

/**
 * Tries to get the rotation of the image file and rotate the bitmap to match the correct rotation
 */
fun getImageFilePathResizedAfterStoreImage(
    screen: Screen,
    uri: Uri,
    view: ImageView,
    afterStoreAction: (path: String) -> Unit
) {
    // Decoding at about 600 by 600 keeps memory low. If decoding fails, nothing is shown or
    // stored, and afterStoreAction never runs.
    val bitmap = decodeSampledBitmapFromFileAndRotate(uri, 600, 600)

    bitmap?.let {
        view.setImageBitmap(it)
    }

    // The stored copy always goes to the same file, so each call replaces the previous user photo.
    val userPicture: File =
        File(EdenredApplication.instance.filesDir, getUserPhotoPath())

    val userPicturePath: String = userPicture.absolutePath

    bitmap?.let { nonNullBitmap ->
        storeImage(screen, nonNullBitmap, userPicture, true) {
            afterStoreAction(userPicturePath)
        }
    }

}

fun setUserImage(
    imageView: ImageView,
    photoPath: String?,
    @DrawableRes userImageFallback: Int = R.drawable.ic_default_avatar_grey
) {
    if (photoPath != null) {
        // A non-null path clears the fallback background first. If the file cannot be decoded, the
        // fallback is set again as the background and the current image bitmap is left as it was.
        imageView.background = null

        val bitmap: Bitmap? = getBitmapFromFilePath(photoPath)

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        } else {
            imageView.setBackgroundResource(userImageFallback)
        }

    } else {
        // With no path, both the image and the background are reset so that only the fallback
        // shows.
        imageView.setImageBitmap(null)
        imageView.setBackgroundResource(userImageFallback)
    }
}

fun getBitmapFromFilePath(filePath: String): Bitmap? {
    return BitmapFactory.decodeFile(filePath)
}

fun getUserPhotoFile(): File {
    return File(EdenredApplication.instance.filesDir, getUserPhotoPath())
}

fun deleteUserPhotoFile(): Boolean {
    // File.delete returns false when the photo does not exist, so a false result does not by
    // itself mean an error.
    return getUserPhotoFile().delete()

}

fun decodeSampledBitmapFromFileAndRotate(uri: Uri, reqWidth: Int = 0, reqHeight: Int = 0): Bitmap? {
    var bitmap: Bitmap? = decodeSampledBitmapFromFile(uri, reqWidth, reqHeight)

    bitmap?.let {
        // Rotation works on the already sampled bitmap, so its cost is bounded by the sampling.
        bitmap = rotateBitmap(it, uri)
    }

    return bitmap
}

fun decodeSampledBitmapFromFile(uri: Uri, reqWidth: Int = 0, reqHeight: Int = 0): Bitmap? {
    val options = BitmapFactory.Options()

    // The first pass reads only the dimensions. Each pass opens its own descriptor on the URI and
    // closes it after decoding.
    options.inJustDecodeBounds = true

    EdenredApplication.instance.contentResolver.openFileDescriptor(uri, "r")?.let {
        BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
        it.close()
    }

    val imageWidth: Int = options.outWidth
    val imageHeight: Int = options.outHeight
    DLog.d("ImageHelper", "Original W:$imageWidth H:$imageHeight")

    // Example: a 4000 by 3000 image with 600 by 600 requested gives max(6, 5) = 6, which the
    // decoder may round down to a power of two. An image smaller than the request gives 0, which
    // the decoder treats as 1. Passing 0 for either size decodes at full size.
    options.inSampleSize = if (reqWidth != 0 && reqHeight != 0) Math.max(imageWidth / reqWidth, imageHeight / reqHeight) else 1
    options.inJustDecodeBounds = false

    var bitmap: Bitmap? = null

    val parcelFileDescriptor = EdenredApplication.instance.contentResolver
        .openFileDescriptor(uri, "r")

    parcelFileDescriptor?.let {
        // bitmap stays null when the resolver returns no descriptor or decoding fails.
        bitmap = BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options)
        it.close()
    }

    return bitmap
}

fun rotateBitmap(srcBitmap: Bitmap, uri: Uri): Bitmap? {
    var ei: ExifInterface? = null

    try {
        val inputStream = EdenredApplication.instance.contentResolver.openInputStream(uri)
        // If the stream cannot be opened or EXIF parsing throws, ei stays null and the bitmap is
        // copied with no rotation.
        inputStream?.let { ei = ExifInterface(it) }
    } catch (e: IOException) {
        e.printStackTrace()
    }

    var rotatedBitmap: Bitmap?

    val matrix: Matrix = Matrix()

    ei?.let {
        val orientation: Int = it.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        val rotation : Float =
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                // Only the three pure rotations are handled. Mirrored or transposed orientations
                // fall through to 0 degrees.
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }

        matrix.postRotate(rotation)
    }

    // Filtering is on so rotated pixels are smoothed. With a zero rotation, the identity matrix
    // keeps the source orientation.
    rotatedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, true)

    return rotatedBitmap
}


fun storeImage(screen: Screen, image: Bitmap, pictureFile: File, resize: Boolean, afterStoreAction: () -> Unit) {
    // Compression runs off the main thread. afterStoreAction is posted to the screen's UI thread
    // once internalStoreImage returns, whether or not the write succeeded, because that function
    // only logs failures.
    object : Thread(){
        override fun run() {
            super.run()
            internalStoreImage(image, pictureFile, resize);
            screen.runOnUiThread(Runnable {
                afterStoreAction()
            })
        }
    }.start()
}

fun internalStoreImage(image: Bitmap, pictureFile: File?, resize: Boolean) {
    if (pictureFile == null) {
        DLog.d("ImageHelper", "Error creating media file, getList storage permissions: ")
        return
    }

    try {
        val fos = FileOutputStream(pictureFile)

        if (resize)
            // Quality 100 is the maximum JPEG quality. The resize path first crops the image to a
            // centred square.
            getResizedBitmap(image).compress(Bitmap.CompressFormat.JPEG, 100, fos)
        else
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos)

        fos.close()
    } catch (e: FileNotFoundException) {
        DLog.d("ImageHelper", "File not found: " + e.message)
    } catch (e: IOException) {
        DLog.d("ImageHelper", "Error accessing file: " + e.message)
    }
}

fun getResizedBitmap(image: Bitmap): Bitmap {
    val width = image.width
    val height = image.height

    var newBitmap = image

    if (width >= height) {
        // Centre crop example: for an 800 by 600 image, the square is 600 wide and starts at x =
        // 400 - 300 = 100. A portrait 600 by 800 image starts at y = 100.
        newBitmap = Bitmap.createBitmap(image, width / 2 - height / 2, 0, height, height)
    } else {
        newBitmap = Bitmap.createBitmap(image, 0, height / 2 - width / 2, width, width)
    }

    // Every result is forced to 400 by 400 whatever the input size, so smaller crops are scaled
    // up.
    return Bitmap.createScaledBitmap(newBitmap, 400, 400, true)
}

fun grayScaleView(view: View) {
    val cm = ColorMatrix()
    // Saturation 0 turns all colours to grey. The filter takes effect only through the paint of
    // the hardware layer.
    cm.setSaturation(0.0f)
    val filter = ColorMatrixColorFilter(cm)
    val paint = Paint()
    paint.setColorFilter(filter)
    view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

fun setScaleView(view: View) {
    val paint = Paint()
    // Dropping the layer with a paint that has no filter undoes grayScaleView.
    paint.setColorFilter(null)
    view.setLayerType(View.LAYER_TYPE_NONE, paint)
}

fun downloadImage(
    url: String?,
    imageView: ImageView,
    defaultImage: Int? = null,
    onSuccessAction: (() -> Unit)? = null,
    errorAction: ((error: VolleyError?) -> Unit)? = null,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER,
    scaleTypeForDownloadImage: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP
) {

        // The placeholder shows with scaleType until a bitmap arrives, and then
        // scaleTypeForDownloadImage is applied.
        defaultImage?.let {
            imageView.setImageResource(it)
        }

        imageView.scaleType = scaleType

            simpleImageLoaderDownloader(url, { container, immediate ->
                if (container?.bitmap != null) {
                    imageView.scaleType = scaleTypeForDownloadImage
                    imageView.setImageBitmap(container.bitmap.bitmap)
                    onSuccessAction?.invoke()
                }

            }, errorAction)

}

private fun simpleImageLoaderDownloader(url: String?,
                                        onResponse:((imageContainer: ImageLoader.ImageContainer?, immediate: Boolean) -> Unit)? = null,
                                        errorAction: ((error: VolleyError?) -> Unit)? = null) {
    // A null or empty URL requests nothing, so neither callback ever fires.
    if(url.isNullOrEmpty()) return

        EdenredApplication.instance.simpleImageLoader.get(
            url,
            object : ImageLoader.ImageListener {
                override fun onResponse(imageContainer: ImageLoader.ImageContainer?, immediate: Boolean) {
                    onResponse?.invoke(imageContainer, immediate)
                }

                override fun onErrorResponse(error: VolleyError?) {
                    errorAction?.invoke(error)
                }
            }
        )
}

/**
 * This file name, relative to filesDir, is shared by getUserPhotoFile and the storing path.
 */
fun getUserPhotoPath():String { return "EDENRED_photo.jpeg" }
