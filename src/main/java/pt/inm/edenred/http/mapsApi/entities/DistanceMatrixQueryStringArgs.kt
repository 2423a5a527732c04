/*
 * Holds the origins, destinations and language query arguments for a distance matrix request and
 * lets them pass through Android parcels.
 */
package pt.inm.edenred.http.mapsApi.entities

import android.os.Parcel
import android.os.Parcelable

data class DistanceMatrixQueryStringArgs(
    var origins: String?,
    var destinations: String?,
    var language: String?
) : Parcelable
{
    // Android uses this CREATOR companion to rebuild instances from a parcel.
    companion object CREATOR : Parcelable.Creator<DistanceMatrixQueryStringArgs> {
        override fun createFromParcel(parcel: Parcel): DistanceMatrixQueryStringArgs {
            return DistanceMatrixQueryStringArgs(parcel)
        }

        override fun newArray(size: Int): Array<DistanceMatrixQueryStringArgs?> {
            return arrayOfNulls(size)
        }
    }

    // Reads the three strings in the order writeToParcel writes them; a change to either order
    // would swap fields.
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origins)
        parcel.writeString(destinations)
        parcel.writeString(language)
    }
}
