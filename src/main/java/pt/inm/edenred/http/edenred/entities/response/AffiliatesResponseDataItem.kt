/*
 * Holds one affiliate, with its id, name, address, a VAT number taken from the JSON key
 * vat_number, and a list of agreements, and parcels it. The four strings travel first, then a 0/1
 * flag for the list, its size and each agreement in turn, and the Parcel constructor must read in
 * that same order.
 */
package pt.inm.edenred.http.edenred.entities.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AffiliatesResponseDataItem(
    val id: String?,
    val name: String?,
    val address: String?,
    @SerializedName("vat_number")
    val vatNumber: String?,
    val agreements : ArrayList<AffiliatesAgreementsResponseData?>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else arrayListOf<AffiliatesAgreementsResponseData?>().apply {
            // The size is read once when the range is built, so a list of three agreements arrives
            // as 1, 3, then the three agreement strings.
            for(i in 0 until parcel.readInt()){
                add(AffiliatesAgreementsResponseData.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(vatNumber)
        if(agreements == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(agreements.size)
            agreements.forEach { agreement ->
                agreement?.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AffiliatesResponseDataItem> {
        override fun createFromParcel(parcel: Parcel): AffiliatesResponseDataItem {
            return AffiliatesResponseDataItem(parcel)
        }

        override fun newArray(size: Int): Array<AffiliatesResponseDataItem?> {
            return arrayOfNulls(size)
        }
    }
}
