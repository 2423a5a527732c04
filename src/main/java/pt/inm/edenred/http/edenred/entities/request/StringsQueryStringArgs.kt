/*
 * Query arguments of language, optional last date and device type, written to a parcel and read
 * back in that fixed order.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class StringsQueryStringArgs(
    var languageCode: String,
    var lastDate: String?,
    var deviceType: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageCode)
        parcel.writeString(lastDate)
        parcel.writeString(deviceType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StringsQueryStringArgs> {
        override fun createFromParcel(parcel: Parcel): StringsQueryStringArgs {
            return StringsQueryStringArgs(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StringsQueryStringArgs?> {
            return arrayOfNulls(size)
        }
    }
}
