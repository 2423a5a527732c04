/*
 * Wraps one row of ElementEntity items for Parcel transport, writing a presence flag, then the
 * count, then each element inline. DistanceMatrixResponseData delegates to it for every row.
 */
package pt.inm.edenred.http.mapsApi.entities.response

import android.os.Parcel
import android.os.Parcelable

data class ElementsResponseData(
    var elements: ArrayList<ElementEntity>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<ElementEntity>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ElementEntity.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (elements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes before the elements so the reader knows where this row ends and the
            // next begins.
            parcel.writeInt(elements!!.size)
            elements!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementsResponseData> =
            object : Parcelable.Creator<ElementsResponseData> {
                override fun createFromParcel(parcel: Parcel): ElementsResponseData = ElementsResponseData(parcel)

                override fun newArray(size: Int): Array<ElementsResponseData?> = arrayOfNulls(size)
            }
    }
}
