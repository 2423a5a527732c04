/*
 * Describes a product model with an optional id, bin, name, type and digital flag, and round-trips
 * it through a Parcel. writeString keeps null strings, while the nullable Boolean needs its own
 * two-int encoding, which the private constructor reads back.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

data class ProductModelResponseData(val id: String?,
                                    val bin: String?,
                                    val name: String?,
                                    val productType: String? = null,
                                    val digital: Boolean? = null) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else {parcel.readInt() != 0}) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(bin)
        parcel.writeString(name)
        parcel.writeString(productType)
        // This must mirror the reader: the presence flag comes first, then the value only when it
        // is not null.
        digital?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductModelResponseData> {
        override fun createFromParcel(parcel: Parcel): ProductModelResponseData {
            return ProductModelResponseData(parcel)
        }

        override fun newArray(size: Int): Array<ProductModelResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
