/*
 * Holds the details of one payment (profile id, texts, amount and external operation id) and moves
 * them through a Parcel. The private constructor reads fields in exactly the order writeToParcel
 * writes them, so any added field must take the same position in both.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class PaymentResponseData(
        val paymentProfileId : Long,
        val description : String,
        val merchantAccount : String,
        val merchant : String,
        val amount : BigDecimal,
        val productDetails : String,
        val address: String,
        val operationExternalId : String) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(paymentProfileId)
        parcel.writeString(description)
        parcel.writeString(merchantAccount)
        parcel.writeString(merchant)
        parcel.writeSerializable(amount)
        parcel.writeString(productDetails)
        parcel.writeString(address)
        parcel.writeString(operationExternalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentResponseData> {
        override fun createFromParcel(parcel: Parcel): PaymentResponseData {
            return PaymentResponseData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
