/*
 * Parcelable pair of productId and cardId, written to the Parcel as two longs and rebuilt by
 * Creator.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class DeletePaymentProfileQueryStringArgs(var productId: Long, var cardId: Long) : Parcelable {
    override fun describeContents() = 0;

    /**
     * Writes productId and then cardId; createFromParcel reads them in this same order, so
     * reordering either side would swap the two ids.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(productId)
            writeLong(cardId)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<DeletePaymentProfileQueryStringArgs> = Creator()
    }

    class Creator : Parcelable.Creator<DeletePaymentProfileQueryStringArgs> {
        /**
         * Both fields are non-null Longs, so plain readLong calls are used with no null marker.
         */
        override fun createFromParcel(parcel: Parcel) =
                DeletePaymentProfileQueryStringArgs(
                        parcel.readLong(),
                        parcel.readLong()
                )

        override fun newArray(size: Int) = arrayOfNulls<DeletePaymentProfileQueryStringArgs>(size)
    }
}
