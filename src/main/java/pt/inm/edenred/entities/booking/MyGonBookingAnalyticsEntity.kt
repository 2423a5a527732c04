/*
 * Carries shop and campaign identifiers and titles between Android components by writing them to a
 * Parcel and rebuilding them through the CREATOR companion.
 */
package pt.inm.edenred.entities.booking

import android.os.Parcel
import android.os.Parcelable

class MyGonBookingAnalyticsEntity(
    var shopId: String,
    var shopName: String,
    var campaignId: String,
    var campaignTitle: String) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, because Parcel fields are
     * read back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shopId)
        dest.writeString(shopName)
        dest.writeString(campaignId)
        dest.writeString(campaignTitle)
    }

    companion object CREATOR : Parcelable.Creator<MyGonBookingAnalyticsEntity> {
        override fun createFromParcel(parcel: Parcel): MyGonBookingAnalyticsEntity {
            // Each readString result is asserted non-null, so a null field throws while
            // rebuilding.
            return MyGonBookingAnalyticsEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MyGonBookingAnalyticsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
