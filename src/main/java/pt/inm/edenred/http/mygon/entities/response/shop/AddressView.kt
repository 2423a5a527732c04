package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable
import pt.inm.edenred.EdenredApplication

/**
 * A restaurant's address and position, as one object for the views.
 */
data class AddressView(
    var address1: String? = null,
    var address2: String? = null,
    var address3: String? = null,
    var zipcode: String? = null,
    var county: String? = null,
    var district: String? = null,
    var zone: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
) : Parcelable {

    // The fields travel as one JSON text, read back by CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(EdenredApplication.GSON.toJson(this))

    /**
     * The parcel carries only a text, no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so it compiles to the static CREATOR field Android's
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<AddressView> {
        /**
         * Reads the JSON written by writeToParcel; each field comes back under its own name
         * through the shared GSON.
         */
        override fun createFromParcel(parcel: Parcel): AddressView =
            EdenredApplication.GSON.fromJson(parcel.readString(), AddressView::class.java)

        override fun newArray(size: Int): Array<AddressView?> = arrayOfNulls(size)
    }
}
