/*
 * Flattens a page of shops and its total record count into a Parcel and rebuilds them. The shops
 * array is written as a presence flag, then its size, then each shop in order. totalRecords
 * follows as a flag and then a long. createFromParcel reads these values in exactly the same
 * sequence.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 * Entity that encapsulates a shops list response data.
 *
 * @param shops The shops.
 * @param totalRecords The total shop records.
 */
class ShopsListResponseData(
        var shops: Array<ShopResponseData>?,
        var totalRecords: Long?) : Parcelable {

    /**
     * For example, two shops with a total of 40 are written as 1, 2, shop one, shop two, 1, 40L,
     * while a null array is written as a single 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        shops.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { shop -> shop.writeToParcel(out, flags) }
            }
        }

        totalRecords.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopsListResponseData> {
        override fun createFromParcel(parcel: Parcel): ShopsListResponseData {
            // The Array constructor calls its lambda once per index in ascending order, so the
            // shops come back in their written order. The size is read only after the flag shows
            // that the array is present.
            return ShopsListResponseData(
                    if (parcel.readInt() == 0) null else Array(parcel.readInt(), { ShopResponseData.createFromParcel(parcel) }),
                    if (parcel.readInt() == 0) null else parcel.readLong())
        }

        override fun newArray(size: Int): Array<ShopsListResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
