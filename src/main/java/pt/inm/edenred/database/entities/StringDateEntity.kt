package pt.inm.edenred.database.entities

import android.os.Parcel
import android.os.Parcelable

data class StringDateEntity(
		var date: String
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(date)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StringDateEntity> {
		override fun createFromParcel(parcel: Parcel): StringDateEntity {
			// The date is non-null, so a parcel written with a null string throws on read.
			return StringDateEntity(parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<StringDateEntity?> {
			return arrayOfNulls(size)
		}
	}
}
