/*
 * A localized string row keyed by the pair of language and name, so the same name can exist once
 * per language; it can be written to and rebuilt from a Parcel.
 */
package pt.inm.edenred.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import pt.inm.edenred.database.STRING_LANGUAGE
import pt.inm.edenred.database.STRING_NAME
import pt.inm.edenred.database.STRING_TABLE_NAME
import pt.inm.edenred.database.STRING_VALUE

@Entity(tableName = STRING_TABLE_NAME, primaryKeys = [STRING_LANGUAGE, STRING_NAME])
data class StringEntity(
		@ColumnInfo(name = STRING_LANGUAGE) var language: String,
		@ColumnInfo(name = STRING_NAME) var name: String,
		@ColumnInfo(name = STRING_VALUE) var value: String)
	: Parcelable {

	/**
	 * The write order here must match the read order in createFromParcel: language, name, then
	 * value.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(language)
		parcel.writeString(name)
		parcel.writeString(value)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
	 * when rebuilding instances.
	 */
	companion object CREATOR : Parcelable.Creator<StringEntity> {
		override fun createFromParcel(parcel: Parcel): StringEntity {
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
