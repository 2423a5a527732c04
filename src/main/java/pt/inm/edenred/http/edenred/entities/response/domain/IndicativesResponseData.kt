/*
 * Carries one country entry with its indicative and a selection flag, and flattens it into an
 * Android Parcel and back. writeToParcel and the Parcel constructor must walk the fields in the
 * same order. Nullable numbers and the flag go as a presence int followed by the value, while
 * strings are written directly.
 */
package pt.inm.edenred.http.edenred.entities.response.domain

import android.os.Parcel
import android.os.Parcelable

data class IndicativesResponseData(
    var id: Int? = null,
    var country: String? = null,
    var indicative: String? = null,
    var selected:Boolean? = false
):Parcelable {

    /**
     * Reads in the exact order writeToParcel writes, so each nullable number is a presence int and
     * then the value; for example, id 351 arrives as the ints 1 and 351.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() != 0) parcel.readInt() != 0 else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = this.id
        if(id == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(country)
        parcel.writeString(indicative)
        val selected = this.selected
        if(selected == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(selected) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndicativesResponseData> {
        override fun createFromParcel(parcel: Parcel): IndicativesResponseData {
            return IndicativesResponseData(parcel)
        }

        override fun newArray(size: Int): Array<IndicativesResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
