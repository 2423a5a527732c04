/*
 * Pairs a token with a customer record and parcels both: the token string first, then a 0/1 flag
 * and, when set, the customer.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

data class CreateCustomerResponseData(
        var token: String?,
        var customer: CustomerResponseData?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customer?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateCustomerResponseData> {
        override fun createFromParcel(parcel: Parcel): CreateCustomerResponseData {
            return CreateCustomerResponseData(parcel)
        }

        override fun newArray(size: Int): Array<CreateCustomerResponseData?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Declared after the companion, it still reads the token and then the flagged customer,
     * mirroring writeToParcel; as a data class, equality uses only token and customer.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else CustomerResponseData.CREATOR.createFromParcel(parcel)
    )

}
