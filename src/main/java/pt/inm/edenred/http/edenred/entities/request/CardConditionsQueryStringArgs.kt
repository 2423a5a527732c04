/*
 * Card-conditions query argument holding one optional product-details string as a Parcelable. Java
 * callers can also build it with no arguments, which leaves the field null.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class CardConditionsQueryStringArgs @JvmOverloads constructor(
    var productDetails: String? = null
) : Parcelable {

    class Creator : Parcelable.Creator<CardConditionsQueryStringArgs> {
        override fun createFromParcel(parcel: Parcel) = CardConditionsQueryStringArgs(
            productDetails = parcel.readString()
        )

        override fun newArray(size: Int): Array<CardConditionsQueryStringArgs?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    /**
     * The single string written here is the only value createFromParcel reads back, and null
     * survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productDetails)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConditionsQueryStringArgs> = Creator()
    }
}
