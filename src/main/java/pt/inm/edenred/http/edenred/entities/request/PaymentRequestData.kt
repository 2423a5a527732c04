/*
 * Holds optional payment details and flattens them into an Android Parcel so they can pass between
 * components. writeToParcel and createFromParcel must write and read the fields in the same order,
 * and the nullable id is preceded by an int presence flag.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class PaymentRequestData(
    var description: String? = null,
    var paymentProfileId: Long? = null,
    var merchantAccount: String? = null,
    var merchant: String? = null,
    var address: String? = null,
    var amount: BigDecimal? = null,
    var productDetails: String? = null,
    var merchantNif: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // Presence flag followed by the value, since the id is nullable
        val paymentProfileId = paymentProfileId
        if (paymentProfileId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(paymentProfileId)
        }
        parcel.writeString(merchantAccount)
        parcel.writeString(merchant)
        parcel.writeString(address)
        // The BigDecimal goes through Java serialization, so a null amount is written and read
        // back as null.
        parcel.writeSerializable(amount)
        parcel.writeString(productDetails)
        parcel.writeString(merchantNif)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentRequestData> {
        override fun createFromParcel(parcel: Parcel): PaymentRequestData {
            // Arguments follow the write order exactly: flag 0 yields a null id and any other
            // value reads the long, so 1 then 42 gives 42.
            return PaymentRequestData(
                parcel.readString(),
                parcel.readInt().run { if(this == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
