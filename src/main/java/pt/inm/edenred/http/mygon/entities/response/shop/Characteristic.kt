/*
 * Carries three optional strings and two optional Int ids, and copies them to and from a Parcel.
 * writeToParcel and the Parcel constructor must agree on the field order. That order is
 * description, imageUrl and name, then a flag and value for typeId, then a flag and value for
 * characteristicId.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

data class Characteristic (
    var description: String?,
    var imageUrl: String?,
    var name: String?,
    var typeId: Int?,
    var characteristicId: Int?
) : Parcelable {
    // Nullable numbers are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    /**
     * Example: null typeId and characteristicId 7 write 0, then 1, 7 after the three strings, and
     * read back as null and 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(name)
        val typeId = this.typeId
        if (typeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeId)
        }
        // Copied to a local so the nullable var can be smart-cast before writing.
        val characteristicId = this.characteristicId
        if (characteristicId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(characteristicId)
        }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Characteristic> {
        override fun createFromParcel(parcel: Parcel): Characteristic {
            return Characteristic(parcel)
        }

        override fun newArray(size: Int): Array<Characteristic?> {
            return arrayOfNulls(size)
        }
    }

}
