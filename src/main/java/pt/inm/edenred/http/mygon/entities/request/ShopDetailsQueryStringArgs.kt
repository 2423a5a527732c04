/*
 * Carries one nullable shop id between Android components as a Parcelable.
 */
package pt.inm.edenred.http.mygon.entities.request

import android.os.Parcel
import android.os.Parcelable

data class ShopDetailsQueryStringArgs(var shopId: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopId)
    }

    companion object CREATOR : Parcelable.Creator<ShopDetailsQueryStringArgs> {
        /**
         * Reads the single string that writeToParcel wrote, so a null id comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ShopDetailsQueryStringArgs(parcel.readString())
        override fun newArray(size: Int): Array<ShopDetailsQueryStringArgs?> = arrayOfNulls(size)
    }

}
