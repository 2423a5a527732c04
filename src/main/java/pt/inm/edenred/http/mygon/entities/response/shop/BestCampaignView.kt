/*
 * Holds one campaign's prices, discount, title, currency and time strings, and lets Android pass
 * it between components as a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Int and Double fields carry a flag before them, and String fields are
 * written directly. The CREATOR companion is the entry point the platform uses to rebuild the
 * object, and it hands the parcel to that constructor.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

data class BestCampaignView (
    var campaignId: Int?,
    var campaignType: Int?,
    var businessHours: String?,
    var offerPrice: Double?,
    var priceBefore: Double?,
    var discount: Int?,
    var campaignTitle: String?,
    var currency: String?,
    var promotionType: String?,
    var startTime: String?,
    var endTime: String?
) : Parcelable {
    // Nullable numbers are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the constructor's read order exactly; moving one field shifts
     * every later read, so swapping offerPrice and priceBefore here alone would silently exchange
     * the two prices.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the nullable var can be smart-cast to Int; a written 0 means null
        // and nothing follows, a 1 means the value follows.
        val campaignId = this.campaignId
        if (campaignId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(campaignId)
        }
        val campaignType = this.campaignType
        if (campaignType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(campaignType)
        }
        // Strings need no flag because Parcel.writeString accepts null and readString returns it.
        parcel.writeString(businessHours)
        // Example: offerPrice 9.5 writes 1 then 9.5, while a null offerPrice writes only 0.
        val offerPrice = this.offerPrice
        if (offerPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(offerPrice)
        }
        val priceBefore = this.priceBefore
        if (priceBefore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceBefore)
        }
        val discount = this.discount
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(discount)
        }
        parcel.writeString(campaignTitle)
        parcel.writeString(currency)
        parcel.writeString(promotionType)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BestCampaignView> {
        override fun createFromParcel(parcel: Parcel): BestCampaignView {
            return BestCampaignView(parcel)
        }

        /**
         * Gives a null-filled array of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<BestCampaignView?> {
            return arrayOfNulls(size)
        }
    }

}
