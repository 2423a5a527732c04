package pt.inm.edenred.helpers

import android.os.Bundle
import android.os.Parcel

/**
 * This function returns the size of a given bundle in Bytes.
 *
 * @param bundle [Bundle] whose size in bytes is to be calculated
 *
 * @return [Int] of total byte size of the bundle
 */
fun getBundleSizeInBytes(bundle: Bundle): Int {
    // Get an instance of Parcel.
    val bundleParcel = Parcel.obtain()

    // Write the bundle to the parcel.
    bundleParcel.writeValue(bundle)

    // Convert the Parcel data to byte array.
    val bundleByteArray = bundleParcel.marshall()

    // Recycle the parcel and free the resources.
    bundleParcel.recycle()

    // Return the size of the byte array.
    return bundleByteArray.size
}
