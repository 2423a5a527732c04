/*
 * Holds the date range, an optional product filter and the paging values for a wallet movements
 * query, all as strings, and moves them through a Parcel. writeToParcel and createFromParcel use
 * one fixed field order, so reordering either one breaks the other.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class WalletMovementsQueryStringArgs(var startDate: String, var endDate: String,
                                          var productDetails: String?,
                                          var limit: String = "0",
                                          var offset: String = "0"): Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<WalletMovementsQueryStringArgs> = object :
                Parcelable.Creator<WalletMovementsQueryStringArgs> {
            // Every field but productDetails is non-null, so those readString calls are asserted
            // with !!; a parcel not written by writeToParcel throws here.
            override fun createFromParcel(parcel: Parcel) =
                    WalletMovementsQueryStringArgs(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!
                    )
            override fun newArray(size: Int) =
                    arrayOfNulls<WalletMovementsQueryStringArgs?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        // productDetails may be null; writeString accepts a null and the matching readString
        // returns it, which is why only that read has no !!.
        parcel.writeString(productDetails)
        parcel.writeString(limit)
        parcel.writeString(offset)
    }
}
