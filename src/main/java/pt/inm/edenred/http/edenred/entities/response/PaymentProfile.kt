/*
 * Represents a payment profile made of non-null text fields and a selection flag, and parcels them
 * in declaration order. The strings are non-null, so they are always written. That is why the
 * reader can assert each readString result with !!.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelected is mutable and defaults to false, so it can be toggled after creation.
 */
class PaymentProfile(
        val id:Long,
        val productDetails:String,
        val description:String,
        val merchantAccount:String,
        val merchant:String,
        val address:String,
        var isSelected:Boolean = false):Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentProfile> {
            override fun createFromParcel(parcel: Parcel): PaymentProfile {
                // Kotlin evaluates arguments left to right, so the reads happen in the same order
                // as the writes in writeToParcel.
                return PaymentProfile(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PaymentProfile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.productDetails)
        parcel.writeString(this.description)
        parcel.writeString(this.merchantAccount)
        parcel.writeString(this.merchant)
        parcel.writeString(this.address)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if(this.isSelected) 1 else 0)
    }
}
