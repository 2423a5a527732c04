package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable
import pt.inm.edenred.EdenredApplication

/**
 * A restaurant of the restaurants list, with its position, its address fields (which the presenter
 * gathers into addressView) and its best campaign.
 */
data class ShopResponseData(
    var shopId: Int? = null,
    var shopName: String? = null,
    var shopImage: String? = null,
    var categoryId: Int? = null,
    var subcategoryId: Int? = null,
    var distance: Double? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var address1: String? = null,
    var address2: String? = null,
    var zipcode: String? = null,
    var countyName: String? = null,
    var district: String? = null,
    var zone: String? = null,
    var bestCampaignView: BestCampaignView? = null,
    var addressView: AddressView? = null
) : Parcelable {

    // The fields travel as one JSON text, read back by CREATOR.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(EdenredApplication.GSON.toJson(this))

    /**
     * Zero, because only a string is written and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Reads back the one JSON string. bestCampaignView and addressView are nested in that JSON, so
     * their types must be serializable by Gson; their own Parcelable code, if any, is not used.
     */
    companion object CREATOR : Parcelable.Creator<ShopResponseData> {
        override fun createFromParcel(parcel: Parcel): ShopResponseData =
            EdenredApplication.GSON.fromJson(parcel.readString(), ShopResponseData::class.java)

        override fun newArray(size: Int): Array<ShopResponseData?> = arrayOfNulls(size)
    }
}
