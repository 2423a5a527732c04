package pt.inm.edenred.database.entities

import android.os.Parcel
import android.os.Parcelable

data class StringEntity(
		var language: String,
		var name: String,
		var value: String)
	: Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Field order is language, name, value; createFromParcel reads in this same order.
		parcel.writeString(language)
		parcel.writeString(name)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StringEntity> {
		override fun createFromParcel(parcel: Parcel): StringEntity {
			// All three fields are non-null, so a null string in the parcel throws.
			return StringEntity(
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<StringEntity?> {
			return arrayOfNulls(size)
		}
	}
}
