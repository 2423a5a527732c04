/*
 * Carries a card product's id, bin and name across Android Parcels as three strings in one fixed
 * order.
 */
package pt.inm.edenred.http.edenred.entities.response.cards

import android.os.Parcel
import android.os.Parcelable

data class CardProductResponseData(var id: String?, var bin: String?, var name: String) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(bin)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardProductResponseData> {
        override fun createFromParcel(parcel: Parcel): CardProductResponseData {
            // Reads run left to right in write order, and if the third string is null the !!
            // throws a NullPointerException.
            return CardProductResponseData(parcel.readString(), parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardProductResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
