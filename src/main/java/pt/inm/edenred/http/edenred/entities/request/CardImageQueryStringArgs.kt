/*
 * Wraps one nullable productDetails string as a Parcelable, so it can be passed through a Parcel
 * and rebuilt by Creator.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class CardImageQueryStringArgs(
    var productDetails: String?
)
    : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(productDetails)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<CardImageQueryStringArgs> = Creator()
    }

    class Creator : Parcelable.Creator<CardImageQueryStringArgs> {
        /**
         * Reads back the single string that writeToParcel wrote; a null productDetails comes back
         * as null because writeString and readString both accept null.
         */
        override fun createFromParcel(parcel: Parcel) = CardImageQueryStringArgs(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<CardImageQueryStringArgs>(size)
    }
}
