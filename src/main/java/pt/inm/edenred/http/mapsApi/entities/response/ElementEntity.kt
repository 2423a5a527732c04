/*
 * Pairs an optional distance and duration, each a DataEntity, with a status, and writes them to an
 * Android Parcel. Each nested entity is preceded by an int flag, 1 when present, and is then
 * written inline by its own writeToParcel. The parcel constructor checks each flag in the same
 * order before calling DataEntity.CREATOR.
 */
package pt.inm.edenred.http.mapsApi.entities.response

import android.os.Parcel
import android.os.Parcelable

data class ElementEntity(
    val distance: DataEntity?,
    val duration: DataEntity?,
    val status: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DataEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else DataEntity.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            distance.writeToParcel(parcel, flags)
        }

        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            duration.writeToParcel(parcel, flags)
        }

        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementEntity> =
            object : Parcelable.Creator<ElementEntity> {
                override fun createFromParcel(parcel: Parcel): ElementEntity {
                    return ElementEntity(parcel)
                }

                override fun newArray(size: Int): Array<ElementEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
