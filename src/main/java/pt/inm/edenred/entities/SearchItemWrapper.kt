/*
 * Wraps a search result's text and type, plus an optional district id, subtext and coordinates,
 * and makes it parcelable. Each nullable number is written after a 1 or 0 flag, so
 * createFromParcel can tell a missing value from a real one. The reader must follow the writer's
 * field order exactly.
 */
package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable

data class SearchItemWrapper(var text: String,
                             var districtId: Int? = null,
                             var subText: String? = null,
                             var type: Int,
                             var latitude: Double? = null,
                             var longitude: Double? = null) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // Example: districtId 7 writes 1 then 7. A null districtId writes only 0, so no value
        // follows the flag.
        districtId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run {
            out.writeInt(0)
        }

        out.writeString(subText)
        out.writeInt(type)

        // Latitude and longitude each get their own flag, so one can be present without the other.
        latitude?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run {
            out.writeInt(0)
        }

        longitude?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run {
            out.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<SearchItemWrapper> {
        override fun createFromParcel(parcel: Parcel) = SearchItemWrapper(
                parcel.readString() ?: "",

                if (parcel.readInt() == 0) null
                else parcel.readInt(),

                parcel.readString(),
                parcel.readInt(),

                if (parcel.readInt() == 0) null
                else parcel.readDouble(),

                if (parcel.readInt() == 0) null
                else parcel.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchItemWrapper?>(size)
    }



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchItemWrapper> = Creator()
    }
}
