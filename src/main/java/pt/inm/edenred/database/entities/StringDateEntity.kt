/*
 * A Room row whose only column, the date string, is also its primary key, and which can be written
 * to and rebuilt from a Parcel.
 */
package pt.inm.edenred.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.inm.edenred.database.DATE_TABLE_NAME
import pt.inm.edenred.database.STRING_DATE

@Entity(tableName = DATE_TABLE_NAME)
data class StringDateEntity(
		@PrimaryKey @ColumnInfo(name = STRING_DATE) var date: String
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(date)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<StringDateEntity> {
		override fun createFromParcel(parcel: Parcel): StringDateEntity {
			// writeToParcel always writes the non-null date, so the !! assertion holds for parcels
			// this class produced.
			return StringDateEntity(parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<StringDateEntity?> {
			return arrayOfNulls(size)
		}
	}
}
