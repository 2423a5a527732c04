/*
 * Holds one popup's text, image and link fields plus its display flags, as parsed from JSON by
 * Gson, and passes it between Android components as a Parcelable. writeToParcel writes the fields
 * in declaration order and CREATOR.createFromParcel reads them back in that same order, so both
 * must change together.
 */
package pt.inm.edenred.entities.popups

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PopupItem(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("filePath") val filePath: String? = null,
    @SerializedName("onlyOnce") val onlyOnce: Boolean,
    @SerializedName("buttonDontShowAgain") val buttonDontShowAgain: Boolean,
    @SerializedName("knowMoreLinkExternal") val knowMoreLinkExternal: String? = null,
    @SerializedName("knowMoreLinkInternal") val knowMoreLinkInternal: String? = null,
    @SerializedName("knowMoreText") val knowMoreText: String? = null,
    @SerializedName("defaultImage") val defaultImage: Boolean,
    @SerializedName("mobileAdvantageId") val mobileAdvantageId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // writeString accepts null, so each nullable text field round-trips as null rather than as
        // an empty string.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(filePath)
        // Booleans go into the parcel as ints, 1 for true and 0 for false.
        parcel.writeInt(if (onlyOnce) 1 else 0)
        parcel.writeInt(if (buttonDontShowAgain) 1 else 0)
        parcel.writeString(knowMoreLinkExternal)
        parcel.writeString(knowMoreLinkInternal)
        parcel.writeString(knowMoreText)
        parcel.writeInt(if (defaultImage) 1 else 0)
        parcel.writeInt(mobileAdvantageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopupItem> {
        /**
         * Reads are purely positional. For example, the first readInt becomes onlyOnce, and any
         * nonzero value counts as true. Adding a field means inserting a write and a read at the
         * same position.
         */
        override fun createFromParcel(parcel: Parcel): PopupItem = PopupItem(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt()
        )

        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<PopupItem?> = Array(size) { null }
    }
}
