/*
 * Carries the VAT and product-type query arguments for adding a card as a Parcelable. Both are
 * nullable strings, written and read in the order vat, then productType.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class AddCardQueryStringArgs(
    var vat: String? = null,
    var productType: String? = null
) : Parcelable{

    class Creator : Parcelable.Creator<AddCardQueryStringArgs> {
        override fun createFromParcel(parcel: Parcel) = AddCardQueryStringArgs(
            vat = parcel.readString(),
            productType = parcel.readString()
        )

        override fun newArray(size: Int): Array<AddCardQueryStringArgs?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in createFromParcel, or the two values come
     * back swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vat)
        parcel.writeString(productType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCardQueryStringArgs> = Creator()
    }
}
