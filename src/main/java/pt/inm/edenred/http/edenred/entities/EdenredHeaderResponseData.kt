/*
 * Holds a response header's message array and internal code as a Parcelable. writeToParcel writes
 * the array and then the string, and Creator reads them back in that same order.
 */
package pt.inm.edenred.http.edenred.entities

import android.os.Parcel
import android.os.Parcelable

class EdenredHeaderResponseData(
    val message: Array<String>?,
    val internalCode: String?
) : Parcelable {


    class Creator : Parcelable.Creator<EdenredHeaderResponseData> {
        override fun createFromParcel(parcel: Parcel) = EdenredHeaderResponseData(
            message = parcel.createStringArray(),
            internalCode = parcel.readString()
        )

        override fun newArray(size: Int): Array<EdenredHeaderResponseData?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    /**
     * Reordering these writes without changing createFromParcel to match would swap the fields on
     * read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(message)
        parcel.writeString(internalCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EdenredHeaderResponseData> = Creator()
    }


}
