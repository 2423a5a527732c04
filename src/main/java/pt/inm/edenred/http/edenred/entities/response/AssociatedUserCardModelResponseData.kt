/*
 * Links a card to a customer with an association time and a mutable status, and parcels the record
 * as id, date, customer, status, which is the order the Parcel constructor reads.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class AssociatedUserCardModelResponseData(
    val id: String?,
    val associationDateHour: Date?,
    val customer: CustomerResponseData?,
    var status: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Date?,
        if (parcel.readInt() == 0) null else CustomerResponseData.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeSerializable(associationDateHour)
        // The nested customer goes behind a 0/1 flag so the reader knows whether to call
        // CustomerResponseData.CREATOR.
        if (customer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customer.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AssociatedUserCardModelResponseData> {
        override fun createFromParcel(parcel: Parcel): AssociatedUserCardModelResponseData {
            return AssociatedUserCardModelResponseData(parcel)
        }

        override fun newArray(size: Int): Array<AssociatedUserCardModelResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
