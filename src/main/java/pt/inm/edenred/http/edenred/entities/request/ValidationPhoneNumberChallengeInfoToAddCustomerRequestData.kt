/*
 * Carries the customer details (id, birth date, postal codes, registration version) that go with a
 * phone-number challenge, and lets them travel through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the
 * two must always change together.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class ValidationPhoneNumberChallengeInfoToAddCustomerRequestData(var id: Int?,
                                                                        var birthDate:String?,
                                                                        var workPostalCode:String?,
                                                                        var residencePostalCode:String?,
                                                                        var regVersion:Int?): Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<ValidationPhoneNumberChallengeInfoToAddCustomerRequestData> = object :
                Parcelable.Creator<ValidationPhoneNumberChallengeInfoToAddCustomerRequestData> {
            override fun createFromParcel(parcel: Parcel) =
                    ValidationPhoneNumberChallengeInfoToAddCustomerRequestData(
                            if (parcel.readInt()==0) null else parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt()==0) null else parcel.readInt()
                    )
            override fun newArray(size: Int) =
                    arrayOfNulls<ValidationPhoneNumberChallengeInfoToAddCustomerRequestData>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag (0/1) followed by the value
        if (id==null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        // Strings are written directly and need no flag, since readString gives back null for a
        // null that was written.
        parcel.writeString(birthDate)
        parcel.writeString(workPostalCode)
        parcel.writeString(residencePostalCode)
        if (regVersion==null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(regVersion!!)
        }
    }

}
