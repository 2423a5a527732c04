/*
 * Carries one page of payment profiles with its paging values across Android Parcels. The writer
 * and CREATOR must keep one field order: the item count, each profile, offset, limit, nextPage as
 * 0/1, then a presence flag before the optional totalElements.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class PaymentProfileResponseData (val items : ArrayList<PaymentProfile>,
                                  val offset : Int,
                                  val limit: Int,
                                  val nextPage:Boolean,
                                  val totalElements: Int?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The count is written first so the reader knows how many profiles to rebuild before it
        // reaches the paging ints.
        parcel.writeInt(items.size)
        for(paymentProfile in items) {
            paymentProfile.writeToParcel(parcel, flags)
        }
        parcel.writeInt(offset)
        parcel.writeInt(limit)
        parcel.writeInt(if(nextPage) {1} else {0})

        // A null total writes a single 0, while a total of 25 writes 1 then 25.
        totalElements?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?:  run{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentProfileResponseData> {
        override fun createFromParcel(parcel: Parcel): PaymentProfileResponseData {
            val size = parcel.readInt()
            val arr = ArrayList<PaymentProfile>(size)
            for (i in 0 until size) {
                arr.add(PaymentProfile.CREATOR.createFromParcel(parcel))
            }

            // Kotlin evaluates these arguments left to right, so the reads follow the write order
            // exactly.
            return PaymentProfileResponseData(arr, parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, if(parcel.readInt() == 0) { null } else {parcel.readInt()})
        }

        override fun newArray(size: Int): Array<PaymentProfileResponseData?> {
            return arrayOfNulls(size)
        }
    }

}
