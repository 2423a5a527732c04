/*
 * Parcelable set of three optional strings, pageSize, pageNumber and productDetails, all
 * defaulting to null so any subset can be given.
 */
package pt.inm.edenred.http.edenred.entities.request

import android.os.Parcel
import android.os.Parcelable

data class PaymentProfileQueryStringArgs(var pageSize: String? = null, var pageNumber: String? = null,
                            var productDetails: String? = null)
    : Parcelable {
    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel, which reads the three strings back by
     * position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(pageSize)
            writeString(pageNumber)
            writeString(productDetails)
        }
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<PaymentProfileQueryStringArgs> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentProfileQueryStringArgs> {
        /**
         * Reads in the same order as writeToParcel, so for example pageSize "20", pageNumber "1"
         * and a null productDetails come back unchanged.
         */
        override fun createFromParcel(parcel: Parcel) =
                PaymentProfileQueryStringArgs(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PaymentProfileQueryStringArgs>(size)
    }
}
