/*
 * Models a distance matrix response of addresses, rows and a status, and serializes it to an
 * Android Parcel. writeToParcel emits both address lists, then a presence flag, a row count and
 * each row through ElementsResponseData, then the status. The parcel constructor reads in that
 * same order, so a change to one side must be matched on the other.
 */
package pt.inm.edenred.http.mapsApi.entities.response

import android.os.Parcel
import android.os.Parcelable

data class DistanceMatrixResponseData(
    var destination_addresses: ArrayList<String>? = null,
    var origin_addresses: ArrayList<String>? = null,
    var rows: ArrayList<ElementsResponseData>? = null,
    var status: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else arrayListOf<ElementsResponseData>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ElementsResponseData.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(destination_addresses)
        parcel.writeStringList(origin_addresses)
        if (rows == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Rows are written inline with no separators, so this count is all the reader has to
            // know how many rows to decode before reading status.
            parcel.writeInt(rows!!.size)
            rows!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistanceMatrixResponseData> =
            object : Parcelable.Creator<DistanceMatrixResponseData> {
                override fun createFromParcel(parcel: Parcel): DistanceMatrixResponseData = DistanceMatrixResponseData(parcel)

                override fun newArray(size: Int): Array<DistanceMatrixResponseData?> = arrayOfNulls(size)
            }
    }
}
