/*
 * Carries an optional notification count mapped by Gson from JSON, parcelled as a presence flag
 * plus value that CREATOR reads back in the same order.
 */
package pt.inm.edenred.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationCountResponseData(
        @SerializedName("notificationCount") val notificationCount: Int?
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the value when not null
        if (notificationCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationCountResponseData> {
        override fun createFromParcel(parcel: Parcel): NotificationCountResponseData {
            // A 0 flag yields null without reading further; otherwise the next int is the count,
            // so 1, 5 becomes 5.
            return NotificationCountResponseData(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<NotificationCountResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
