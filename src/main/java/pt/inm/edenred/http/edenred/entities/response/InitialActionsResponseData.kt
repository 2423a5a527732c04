/*
 * Carries a single action type string and parcels it as one nullable string. Reading and writing
 * mirror each other, so CustomerResponseData can write and read it in place inside its own parcel
 * stream.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class InitialActionsResponseData(val type:String?): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InitialActionsResponseData> {
            override fun createFromParcel(parcel: Parcel): InitialActionsResponseData {
                val type = parcel.readString()
                return InitialActionsResponseData(type)
            }

            override fun newArray(size: Int): Array<InitialActionsResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }
}
