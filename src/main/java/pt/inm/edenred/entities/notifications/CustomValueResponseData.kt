/*
 * Carries an optional id and decimal value mapped by Gson from JSON, and is rebuilt from a Parcel
 * by CREATOR reading fields in writeToParcel's order.
 */
package pt.inm.edenred.entities.notifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CustomValueResponseData(
        @SerializedName("id") val id: Int?,
        @SerializedName("value") val value: BigDecimal?
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag first, then the value when not null
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeSerializable also accepts null, so the value needs no presence flag of its own.
        parcel.writeSerializable(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomValueResponseData> {
        override fun createFromParcel(parcel: Parcel): CustomValueResponseData {
            // Arguments run left to right, so the flag is read before the id: id 7 is written as
            // 1, 7 and read back as 7, while null writes only 0.
            return CustomValueResponseData(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readSerializable() as BigDecimal?)
        }

        override fun newArray(size: Int): Array<CustomValueResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
