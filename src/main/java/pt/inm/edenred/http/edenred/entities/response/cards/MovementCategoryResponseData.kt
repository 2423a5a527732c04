/*
 * Carries a movement category's numeric id and optional description across Android Parcels, as an
 * int followed by a string.
 */
package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcel
import android.os.Parcelable

class MovementCategoryResponseData(val id: Int, val description: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovementCategoryResponseData> {
        override fun createFromParcel(parcel: Parcel): MovementCategoryResponseData {
            // Reads the int before the string, as writeToParcel writes them; any other order would
            // shift every later value in the Parcel.
            return MovementCategoryResponseData(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MovementCategoryResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
