/*
 * Carries a text and an optional long through an Android Parcel. The parcel constructor reads the
 * string, then an int flag, and reads a long only when that flag is nonzero, mirroring
 * writeToParcel.
 */
package pt.inm.edenred.http.mapsApi.entities.response

import android.os.Parcel
import android.os.Parcelable

data class DataEntity(
    val text: String?,
    val value: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // Presence flag followed by the value, matching the parcel constructor
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable mechanism looks for it;
         * ElementEntity also calls it directly to read nested values.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DataEntity> =
            object : Parcelable.Creator<DataEntity> {
                override fun createFromParcel(parcel: Parcel): DataEntity = DataEntity(parcel)

                override fun newArray(size: Int): Array<DataEntity?> = arrayOfNulls(size)
            }
    }
}
