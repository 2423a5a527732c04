/*
 * Holds a product's id, bin and name and round-trips them through an Android Parcel, with the
 * Parcel constructor reading the fields in the order writeToParcel writes them.
 */
package pt.inm.edenred.http.edenred.entities.response.domain

import android.os.Parcel
import android.os.Parcelable

data class ProductResponseData(
    var id: String?,
    var bin: Int?,
    var name: String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // bin is copied to a local so the smart cast to Int holds; null is written as a lone 0,
        // otherwise as 1 followed by the value.
        val bin = this.bin
        if(bin == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bin)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductResponseData> {
        override fun createFromParcel(parcel: Parcel): ProductResponseData {
            return ProductResponseData(parcel)
        }

        override fun newArray(size: Int): Array<ProductResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
