/*
 * Wraps a nullable token so it can be written to and rebuilt from a Parcel.
 */
package pt.inm.edenred.entities

import android.os.Parcel
import android.os.Parcelable

data class EncryptedTokenResponseData(
    val token: String?
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(token)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<EncryptedTokenResponseData> {
		override fun createFromParcel(parcel: Parcel): EncryptedTokenResponseData {
			// readString returns null when null was written, so a missing token round-trips as
			// null.
			return EncryptedTokenResponseData(parcel.readString())
		}

		override fun newArray(size: Int): Array<EncryptedTokenResponseData?> {
			return arrayOfNulls(size)
		}
	}

}
