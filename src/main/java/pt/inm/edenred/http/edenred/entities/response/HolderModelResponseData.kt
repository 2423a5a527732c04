/*
 * Wraps a holder's id, version string, optional customer and optional points count, and makes them
 * Parcelable. Reading and writing use the same order: two nullable strings, then a presence flag
 * before the nested customer and another before the points value.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class it gets equals, hashCode, toString and copy based on these four values.
 */
data class HolderModelResponseData(val id: String?, val regVersion: String?,
                                   val customer: CustomerResponseData?,
                                   val pointsEarned: Int?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HolderModelResponseData> {
            override fun createFromParcel(parcel: Parcel): HolderModelResponseData {
                val id = parcel.readString()
                val regVersion = parcel.readString()
                // A nonzero flag means the customer's own fields follow, and
                // CustomerResponseData.CREATOR reads them in its own order.
                val customer =
                        with(parcel.readInt()) {
                            when (this == 0) {
                                true -> null
                                else -> CustomerResponseData.CREATOR.createFromParcel(parcel)
                            }
                        }
                // A flag of 0 means null; otherwise the next int holds the points. So 0 points is
                // written as 1, 0 and stays distinct from null.
                val pointsEarned =
                        with(parcel.readInt()) {
                            when (this == 0) {
                                true -> null
                                else -> parcel.readInt()
                            }
                        }
                return HolderModelResponseData(id, regVersion, customer, pointsEarned)
            }

            override fun newArray(size: Int): Array<HolderModelResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(regVersion)
        // The customer writes its fields straight after the 1 flag, using the same flags value.
        customer?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        pointsEarned?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }
}
