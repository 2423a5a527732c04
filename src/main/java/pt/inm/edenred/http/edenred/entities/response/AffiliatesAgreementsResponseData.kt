/*
 * Wraps one agreement account number, filled from the JSON key agreement_account_number through
 * the SerializedName mapping, and parcels it as a single string.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AffiliatesAgreementsResponseData(
    @SerializedName("agreement_account_number")
    val agreementAccountNumber: String?
) : Parcelable {
    /**
     * Reads back the one string written by writeToParcel; a null written there comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agreementAccountNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AffiliatesAgreementsResponseData> {
        override fun createFromParcel(parcel: Parcel): AffiliatesAgreementsResponseData {
            return AffiliatesAgreementsResponseData(parcel)
        }

        override fun newArray(size: Int): Array<AffiliatesAgreementsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
