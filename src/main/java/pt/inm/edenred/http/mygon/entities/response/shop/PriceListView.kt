/*
 * Sends a price list's id, name, status and image strings through an Android Parcel as four values
 * in a fixed order. Creator.createFromParcel reads them back in that same order.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Price List Data Class
 */
data class PriceListView(var id: Int, var name: String, var status: String, var priceListImages: ArrayList<String>) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceListView> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(status)
        // The list is read back by createStringArrayList, the matching Parcel call.
        parcel.writeStringList(priceListImages)
    }

    class Creator : Parcelable.Creator<PriceListView> {
        override fun createFromParcel(parcel: Parcel): PriceListView {
            // The non-null assertions depend on writeToParcel having written the non-null name,
            // status and list.
            return PriceListView(parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<PriceListView?> {
            return arrayOfNulls(size)
        }
    }
}
