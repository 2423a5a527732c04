/*
 * Sends an optional campaign list and an optional total record count through an Android Parcel.
 * Each value is preceded by an int flag saying whether it is present. writeToParcel writes the
 * list and then the total, and Creator.createFromParcel reads them in that order. Campaign items
 * are written by their own writeToParcel and rebuilt through ShopCampaignResponseData.CREATOR.
 */
package pt.inm.edenred.http.mygon.entities.response.shop

import android.os.Parcel
import android.os.Parcelable

/**
 *  Data Class representing the list of campaigns from the API
 */
data class ShopCampaignsListResponseData(var campaigns: ArrayList<ShopCampaignResponseData>?, var totalRecords: Int?) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShopCampaignsListResponseData> = Creator()
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The layout is flag, then size and items if present, then flag, then the total if present. A
   * null list with a total of 5 writes 0, 1, 5.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel){
      if (this@ShopCampaignsListResponseData.campaigns == null){
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(this@ShopCampaignsListResponseData.campaigns!!.size)
        for(item in campaigns!!){
          item.writeToParcel(parcel, flags)
        }
      }
      if (this@ShopCampaignsListResponseData.totalRecords ==  null){
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(this@ShopCampaignsListResponseData.totalRecords!!)
      }
    }
  }

  class Creator : Parcelable.Creator<ShopCampaignsListResponseData> {
    override fun createFromParcel(parcel: Parcel): ShopCampaignsListResponseData {
      val shopCampaignListReponse = with(parcel){
        // Reading the flag first decides whether a size and items follow. Reading them out of
        // order would shift every later value.
        val list: ArrayList<ShopCampaignResponseData>? = if (readInt() == 0){
          null
        } else {
          val size = readInt()
          val campaigns: ArrayList<ShopCampaignResponseData> = ArrayList(size)
          for(i in 0 until size){
            campaigns.add(ShopCampaignResponseData.CREATOR.createFromParcel(this))
          }
          campaigns
        }
        // A 0 flag gives null, so a missing total stays distinct from a total of 0, which is
        // written as 1 followed by 0.
        val totalRecords = if (readInt() == 0){
          null
        } else {
          readInt()
        }
        ShopCampaignsListResponseData(list, totalRecords)
      }
      return shopCampaignListReponse
    }

    override fun newArray(size: Int): Array<ShopCampaignsListResponseData?> {
      return arrayOfNulls(size)
    }

  }
}
