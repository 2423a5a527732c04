/*
 * Holds a dated list of text entries and sends it through a Parcel. The list is written by hand in
 * the layout that Parcel.createTypedArrayList reads: an outer flag, the element count, then each
 * element behind its own flag, so the private constructor can rebuild it in one call.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StringsResponseData(@SerializedName("date") val date:String?, @SerializedName("strings") val strings: List<StringModelResponseData>?) : Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                if (it != 0) {
                    // Each element is preceded by a presence flag; absent elements are kept as null
                    parcel.createTypedArrayList(StringModelResponseData.CREATOR)
                } else {
                    null
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)

        if (strings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For a list of two entries the stream is 1, then 2, then a 1 followed by the entry's
            // fields, twice.
            parcel.writeInt(strings.count())
            strings.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringsResponseData> {
        override fun createFromParcel(parcel: Parcel): StringsResponseData {
            return StringsResponseData(parcel)
        }

        override fun newArray(size: Int): Array<StringsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
