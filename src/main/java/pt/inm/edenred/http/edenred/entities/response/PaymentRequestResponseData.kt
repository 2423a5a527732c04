/*
 * Holds an optional operation payment id and round-trips it through a Parcel as a 0/1 presence
 * flag, followed by the long value only when it is present.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class PaymentRequestResponseData(val operationPaymentId: Long? = null) : Parcelable {
    private constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) {
            null
        } else {
            parcel.readLong()
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(operationPaymentId == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(operationPaymentId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentRequestResponseData> {
        override fun createFromParcel(parcel: Parcel): PaymentRequestResponseData {
            return PaymentRequestResponseData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentRequestResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
