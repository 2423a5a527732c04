/*
 * Holds one notification as received in JSON, with Gson mapping each property to the key named in
 * its SerializedName, and lets it travel between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must walk the fields in the same fixed order, since a
 * Parcel holds no field names. Nullable Long, Boolean and Int values carry a presence int, while
 * strings go through writeString and readString, which carry null themselves. CREATOR is the entry
 * point Android uses to rebuild instances, and notificationRead is the only mutable property.
 */
package pt.inm.edenred.entities.notifications

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationItem(
    @SerializedName(value = "id")
    val id: Long?,
    @SerializedName(value = "medalImage")
    val medalImage: String? = null,
    @SerializedName(value = "message")
    val message: String? = null,
    @SerializedName(value = "name")
    val name: String? = null,
    @SerializedName(value = "notificationDate")
    val notificationDate: String?,
    @SerializedName(value = "notificationRead")
    var notificationRead: Boolean?,
    @SerializedName(value = "notificationType")
    val notificationType: String? = null,
    @SerializedName(value = "points")
    val points: Int? = null,
    @SerializedName(value = "subject")
    val subject: String? = null,
    @SerializedName(value = "internalLink")
    val internalLink: String? = null,
    @SerializedName(value = "internalLinkMobile")
    val internalLinkMobile: String? = null,
    @SerializedName(value = "externalLink")
    val externalLink: String? = null,
    @SerializedName(value = "text")
    val text: String? = null,
    @SerializedName(value = "mobileAdvantageId")
    val mobileAdvantageId: String? = null
): Parcelable {

    /**
     * Reads the values back in writeToParcel's order. For a null id the stream holds just 0, so
     * takeIf turns it into null and readLong is skipped; for id 42 the stream holds 1 then 42.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable primitives are preceded by a presence flag (0 = null, 1 = value follows)
        parcel.writeInt(if (id == null) 0 else 1)
        id?.let { parcel.writeLong(it) }
        parcel.writeString(medalImage)
        parcel.writeString(message)
        parcel.writeString(name)
        parcel.writeString(notificationDate)
        // Copying the var into a local lets the null check and the written value see the same
        // reading.
        val read = notificationRead
        parcel.writeInt(if (read == null) 0 else 1)
        read?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(notificationType)
        parcel.writeInt(if (points == null) 0 else 1)
        points?.let { parcel.writeInt(it) }
        parcel.writeString(subject)
        parcel.writeString(internalLink)
        parcel.writeString(internalLinkMobile)
        parcel.writeString(externalLink)
        parcel.writeString(text)
        parcel.writeString(mobileAdvantageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild objects from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<NotificationItem> {
        override fun createFromParcel(parcel: Parcel): NotificationItem {
            return NotificationItem(parcel)
        }

        override fun newArray(size: Int): Array<NotificationItem?> {
            return arrayOfNulls(size)
        }
    }
}
