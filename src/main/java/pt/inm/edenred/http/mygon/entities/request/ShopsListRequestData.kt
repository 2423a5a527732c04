/*
 * Carries the filters for a shops-list request and turns them into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so any change to one must be matched in the other. Each nullable number or
 * flag is written as a presence marker (0 for absent, 1 for present), followed by its value only
 * when present. Strings are written directly, because Parcel's string methods carry null
 * themselves.
 */
package pt.inm.edenred.http.mygon.entities.request

import android.os.Parcel
import android.os.Parcelable

/**
 * Request body for the shops list.
 *
 */
data class ShopsListRequestData(
    /** Id of the country for which to get the shops */
    var countryId: Long,

    var nearby: Boolean,

    var categoryId: Int? = null,

    var orderType: Int,

    var hourInterval: Int,

    var districtId: Int? = null,

    var latitude: String? = null,

    var longitude: String? = null,

    var onlyPromotions: Boolean? = null,

    var radius: Int? = null,

    var searchWords: String? = null
): Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.countryId)
        // The reader treats any nonzero int as true.
        out.writeInt(if (this.nearby) 1 else 0)
        // For example, categoryId 5 writes 1 then 5, while null writes only 0, so no second int is
        // read back for it.
        if (this.categoryId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.categoryId ?: -1)
        }
        out.writeInt(this.orderType)
        out.writeInt(this.hourInterval)
        if (this.districtId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.districtId ?: -1)
        }
        out.writeString(this.latitude)
        out.writeString(this.longitude)
        if (this.onlyPromotions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // false writes 1 then 0, which keeps it apart from null, which writes only 0.
            out.writeInt(if (this.onlyPromotions == true) 1 else 0)
        }
        if (this.radius == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.radius ?: -1)
        }
        out.writeString(this.searchWords)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopsListRequestData> {

            override fun createFromParcel(parcel: Parcel): ShopsListRequestData {
                return ShopsListRequestData(
                    countryId = parcel.readLong(),
                    nearby = parcel.readInt() != 0,
                    categoryId = when (parcel.readInt()) {
                        // A 0 marker means no value follows, so the next int read belongs to
                        // orderType.
                        0 -> null
                        else -> parcel.readInt()
                    },
                    orderType = parcel.readInt(),
                    hourInterval = parcel.readInt(),
                    districtId = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    latitude = parcel.readString(),
                    longitude = parcel.readString(),
                    onlyPromotions = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    radius = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    searchWords = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ShopsListRequestData?> {
                return arrayOfNulls(size)
            }

        }
    }
}
