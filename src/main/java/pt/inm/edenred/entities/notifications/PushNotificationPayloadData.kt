/*
 * Carries an optional push notification id through a Parcel: writeToParcel puts a presence int and
 * then the long only when the id is set, and the Parcel constructor reads them back in that order.
 */
package pt.inm.edenred.entities.notifications

import android.os.Parcel
import android.os.Parcelable

class PushNotificationPayloadData(
    var pushNotificationId: Long? = null
) : Parcelable {

    /**
     * A flag of 0 yields a null id without reading further, and any other value reads the long.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag (0 = null, 1 = value follows) before the id
        val id = pushNotificationId
        parcel.writeInt(if (id == null) 0 else 1)
        id?.let { parcel.writeLong(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushNotificationPayloadData> {
        override fun createFromParcel(parcel: Parcel): PushNotificationPayloadData {
            return PushNotificationPayloadData(parcel)
        }

        override fun newArray(size: Int): Array<PushNotificationPayloadData?> {
            return arrayOfNulls(size)
        }
    }
}
