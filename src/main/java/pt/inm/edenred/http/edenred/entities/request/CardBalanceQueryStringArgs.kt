/*
 * Card-balance query argument carrying one optional product-details string, made Parcelable.
 * @JvmOverloads gives Java callers a no-argument constructor that leaves the field null.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class CardBalanceQueryStringArgs @JvmOverloads constructor(
    var productDetails: String? = null
) : Parcelable {

    class Creator : Parcelable.Creator<CardBalanceQueryStringArgs> {
        override fun createFromParcel(parcel: Parcel) = CardBalanceQueryStringArgs(
            productDetails = parcel.readString()
        )

        override fun newArray(size: Int): Array<CardBalanceQueryStringArgs?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    /**
     * A null productDetails is written as a null string and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productDetails)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardBalanceQueryStringArgs> = Creator()
    }
}
