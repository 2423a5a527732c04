/*
 * Holds an optional list of message strings and passes it through a Parcel.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class ValidateCustomerParamsResponseData (val message: List<String>?) : Parcelable {

    /**
     * writeStringList stores a null list as a -1 count, and createStringArrayList turns that back
     * into null, so null and empty lists stay distinct.
     */
    private constructor(parcel: Parcel) : this(parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateCustomerParamsResponseData> {
        override fun createFromParcel(parcel: Parcel): ValidateCustomerParamsResponseData {
            return ValidateCustomerParamsResponseData(parcel)
        }

        override fun newArray(size: Int): Array<ValidateCustomerParamsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
