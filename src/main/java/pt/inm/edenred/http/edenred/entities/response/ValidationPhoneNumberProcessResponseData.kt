/*
 * Holds an optional, mutable process id and round-trips it through a Parcel, writing a presence
 * flag before the long.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class ValidationPhoneNumberProcessResponseData(var customerPhoneNumberValidationProcessId: Long? = null) : Parcelable {
    private constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else {parcel.readLong()}) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 42 becomes 1 then 42, and null becomes 0.
        customerPhoneNumberValidationProcessId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidationPhoneNumberProcessResponseData> {
        override fun createFromParcel(parcel: Parcel): ValidationPhoneNumberProcessResponseData {
            return ValidationPhoneNumberProcessResponseData(parcel)
        }

        override fun newArray(size: Int): Array<ValidationPhoneNumberProcessResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
