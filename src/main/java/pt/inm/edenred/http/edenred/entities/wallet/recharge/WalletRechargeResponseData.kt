/*
 * Carries one page of recharge items, with limit, offset and a nullable nextPage flag, through an
 * Android Parcel. writeToParcel emits the item count, then each item, then limit, the flag
 * encoding and offset. The parcel constructor reads that same sequence, so both sides must stay in
 * step.
 */
package pt.inm.edenred.http.edenred.entities.wallet.recharge

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class WalletRechargeResponseData(
    val items: ArrayList<WalletRechargeItem>,
    val limit: Int,
    val nextPage: Boolean?,
    val offset: Int
) : Parcelable {
    /**
     * The count read first sets how many items are parsed. A count of 3 reads three items, and 0
     * makes the range 1..0 empty, which gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        items = ArrayList<WalletRechargeItem>().apply {
            (1..parcel.readInt()).forEach { _ ->
                add(WalletRechargeItem.createFromParcel(parcel))
            }
        },
        limit = parcel.readInt(),
        nextPage = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        offset = parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(limit)
        // A null flag is written alone; otherwise a presence marker precedes the value
        if (nextPage == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // For example, true is written as 1,1, false as 1,0, and null as a lone 0.
            parcel.writeInt(if (nextPage) 1 else 0)
        }
        parcel.writeInt(offset)
    }

    companion object CREATOR : Parcelable.Creator<WalletRechargeResponseData> {
        override fun createFromParcel(parcel: Parcel): WalletRechargeResponseData {
            return WalletRechargeResponseData(parcel)
        }

        override fun newArray(size: Int): Array<WalletRechargeResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
