/*
 * Holds one page of wallet movements with its paging data (limit, offset and whether a next page
 * exists) and moves the page through an Android Parcel. Each nullable field is written as a
 * presence int and then its value. The list is written through each WalletMovementItem's own
 * writeToParcel, so the Parcel constructor must read back the same sequence.
 */
package pt.inm.edenred.http.edenred.entities.wallet

import android.os.Parcel
import android.os.Parcelable

data class WalletMovementsList(val items: ArrayList<WalletMovementItem>?,
                          val limit: Int?,
                          val nextPage: Boolean?,
                          val offset: Int?) : Parcelable {

    constructor(parcel: Parcel) : this(
        if(parcel.readInt() != 0){
            val size = parcel.readInt()
            // The list is presized to the count read just before, and items are read back with
            // WalletMovementItem.createFromParcel in written order, without a per-item null
            // marker.
            ArrayList<WalletMovementItem>(size).apply {
                for(i in 0 until size){
                    add(WalletMovementItem.createFromParcel(parcel))
                }
            }
        } else null,
        if(parcel.readInt() != 0) parcel.readInt() else null,
        if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if(parcel.readInt() != 0) parcel.readInt() else null
    )
    /**
     * For two items, limit 20, nextPage true and offset null, the ints written are 1 and 2, then
     * both items, then 1, 20, 1, 1 and finally 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(items == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }

        if(limit == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }

        if(nextPage == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(nextPage == true) 1 else 0)
        }

        if(offset == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offset)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletMovementsList> {
        override fun createFromParcel(parcel: Parcel): WalletMovementsList {
            return WalletMovementsList(parcel)
        }

        override fun newArray(size: Int): Array<WalletMovementsList?> {
            return arrayOfNulls(size)
        }
    }
}
