/*
 * Holds one notification setting mapped by Gson from JSON, with a mutable custom value and email
 * and push switches; writeToParcel writes all seven fields in declaration order, and CREATOR must
 * read them in exactly that order or later fields are misread.
 */
package pt.inm.edenred.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotificationDefinitionsResponseData (
        @SerializedName ("customValue") var customValue: String?,
        @SerializedName ("description") val description : String?,
        @SerializedName ("emailEnabled") var emailEnabled: Boolean?,
        @SerializedName ("itemType") val itemType : String?,
        @SerializedName("name") val name : String?,
        @SerializedName ("pushEnabled") var pushEnabled: Boolean?,
        @SerializedName("type") val type : String?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customValue)
        parcel.writeString(description)
        // The property is a nullable var, so it is copied to a local to let the compiler
        // smart-cast it after the null check.
        val emailEnabled = this.emailEnabled
        // Each nullable Boolean takes one or two ints: null is 0, true is 1 then 1, false is 1
        // then 0.
        if (emailEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailEnabled) 1 else 0)
        }
        parcel.writeString(itemType)
        parcel.writeString(name)
        val pushEnabled = this.pushEnabled
        if (pushEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pushEnabled) 1 else 0)
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationDefinitionsResponseData> {
        override fun createFromParcel(parcel: Parcel): NotificationDefinitionsResponseData {

            // In each Boolean argument the flag is read first and, when non-zero, the following
            // int gives the value, any non-zero counting as true.
            return NotificationDefinitionsResponseData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<NotificationDefinitionsResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
