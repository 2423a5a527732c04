/*
 * Holds one page of affiliates, with the items, whether a next page exists and a total count, and
 * parcels them. Each field goes out behind a 0/1 presence flag in the order items, nextPage,
 * totalElements, and the Parcel constructor reads them back in that same order.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class AffiliatesResponseData(
    val items: ArrayList<AffiliatesResponseDataItem?>?,
    val nextPage: Boolean?,
    val totalElements: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else arrayListOf<AffiliatesResponseDataItem?>().apply {
            repeat(parcel.readInt()) {
                add(AffiliatesResponseDataItem.createFromParcel(parcel))
            }
        },
        when {
            // Only a non-zero presence flag leads to a second read, so 1 then 0 gives false and a
            // lone 0 gives null.
            parcel.readInt() == 0 -> null
            parcel.readInt() != 0 -> true
            else -> false
        },
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { item ->
                item?.writeToParcel(parcel, flags)
            }
        }
        if (nextPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (nextPage) 1 else 0)
        }
        if (totalElements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalElements)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AffiliatesResponseData> {
        override fun createFromParcel(parcel: Parcel): AffiliatesResponseData {
            return AffiliatesResponseData(parcel)
        }

        override fun newArray(size: Int): Array<AffiliatesResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
