/*
 * Holds a login reply's name, token, onboarding flag and optional customer, and parcels them in
 * that order. The Boolean is stored as a presence int followed by a 1 or 0 value. The customer is
 * preceded by a presence flag and written by its own writeToParcel.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

class LoginResponseData(val name:String?,
                        val token:String?,
                        var onBoardApplied: Boolean?,
                        var customer: CustomerResponseData?): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginResponseData> {
            override fun createFromParcel(parcel: Parcel): LoginResponseData {
                val name = parcel.readString()
                val token = parcel.readString()
                // A zero presence flag yields null without reading further; otherwise the second
                // int holds the value. So true travels as 1, 1, false as 1, 0, and null as 0.
                val onBoardApplied = parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
                var customer: CustomerResponseData? = null
                // Any nonzero flag means a customer's fields follow at this position.
                if (parcel.readInt() != 0){
                    customer = CustomerResponseData.CREATOR.createFromParcel(parcel)
                }
                return LoginResponseData(name,token, onBoardApplied, customer)
            }

            override fun newArray(size: Int): Array<LoginResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(token)
        // The presence flag comes first. The next line writes the value itself only when it is
        // non-null, which matches the reader.
        parcel.writeInt(onBoardApplied?.let {onBoardApplied -> 1 } ?: 0)
        onBoardApplied?.let { parcel.writeInt(if (it) 1 else 0) }
        customer?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }
}
