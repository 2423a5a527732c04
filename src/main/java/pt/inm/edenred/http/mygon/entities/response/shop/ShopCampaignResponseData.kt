/*
 * Holds one restaurant campaign as nullable fields, all null by default, and makes it Parcelable
 * by serializing the whole object with the shared GSON instance, so any field GSON handles crosses
 * the parcel with no extra code.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable
import pt.inm.edenred.EdenredApplication

/**
 * A campaign (promotion) of a restaurant.
 */
data class ShopCampaignResponseData(
    var campaignId: Int? = null,
    var campaignType: Int? = null,
    var campaignTitle: String? = null,
    var campaignDescription: String? = null,
    var businessHours: String? = null,
    var offerPrice: Double? = null,
    var priceBefore: Double? = null,
    var discount: Int? = null,
    var currency: String? = null
) : Parcelable {

    // The fields travel as one JSON text, read back by CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(EdenredApplication.GSON.toJson(this))

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Kotlin exposes it as the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<ShopCampaignResponseData> {
        override fun createFromParcel(parcel: Parcel): ShopCampaignResponseData =
            EdenredApplication.GSON.fromJson(parcel.readString(), ShopCampaignResponseData::class.java)

        override fun newArray(size: Int): Array<ShopCampaignResponseData?> = arrayOfNulls(size)
    }
}
